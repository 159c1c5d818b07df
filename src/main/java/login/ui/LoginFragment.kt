/*
 * Forwards a LoginRequest to an external activity through an intent, turns the result into a
 * LoginManager call, and then finishes the host activity. The request is read from the fragment
 * arguments or, failing that, from saved state. The launch happens only when the fragment is first
 * created, not when it is restored.
 */
package login.ui

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.request.LoginRequest
import auth.pkce.TapLoginConstants
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.R
import com.taptap.sdk.login.internal.LoginManager
import com.taptap.sdk.login.internal.bean.LoginResponse
import logging.Logger

class LoginFragment : Fragment() {
    /**
     * Kept so that the result handler can pass it to LoginManager and so that it survives
     * instance-state saving.
     */
    private var request: LoginRequest? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (request != null) {
            outState.putParcelable("request", request)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        request = arguments.getParcelable<LoginRequest>("request") ?: savedInstanceState?.getParcelable<LoginRequest>("request")
        // When the fragment is restored, the login activity was already started, so it is not
        // started a second time.
        if (savedInstanceState != null) {
            return
        }
        var start = false
        request?.let {
            val action = LoginActionResolver.actionFor(it)
            val intent = Intent(action)
            // The request travels as a Bundle under REQUEST_KEY.
            intent.putExtra(REQUEST_KEY, it.toBundle())
            activity.startActivityForResult(intent, REQUEST_CODE)
            start = true
        }
        // Without a request nothing was launched, so the host activity is closed at once.
        if (!start) {
            Logger.d(TapLoginConstants.TAG, "Fail to get login request")
            activity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK with a response bundle leads to succeed. RESULT_OK without a bundle, or any
        // code other than cancel, leads to fail. RESULT_CANCELED leads to cancel.
        if (requestCode == REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val bundle = data?.getBundleExtra(RESPONSE_KEY)
                    if (bundle != null) {
                        val response = LoginResponse.fromBundle(bundle)
                        LoginManager.succeed(activity, request, response)
                    } else {
                        LoginManager.fail(request, TapTapException("Fail to login"))
                    }
                }
                Activity.RESULT_CANCELED -> {
                    LoginManager.cancel(request)
                }
                else -> {
                    LoginManager.fail(request, TapTapException("Fail to login"))
                }
            }
        }
        // The host is finished on every result, whatever the request code.
        activity.finish()
    }

    companion object {
        private const val REQUEST_CODE = 10
        private const val REQUEST_KEY = "com.taptap.sdk.request"
        private const val RESPONSE_KEY = "com.taptap.sdk.response"
    }
}
