package com.taptap.sdk.login.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The translucent screen that hosts the router's fragment for one login. The login app answers
 * this activity, so its result is handed to the fragment.
 */
class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val fragment = LoginManager.router.createFragment()
        fragment.arguments = Bundle().apply {
            putParcelable(REQUEST_KEY, intent.getParcelableExtra(REQUEST_KEY))
        }
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentManager.findFragmentByTag(FRAGMENT_TAG)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val REQUEST_KEY = "request"
        private const val FRAGMENT_TAG = "TapLoginFragment"
    }
}
