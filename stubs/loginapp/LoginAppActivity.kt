// Stand-in for the login app (outside this library): it answers the two login actions. Given the
// request bundle, it asks the stand-in account API for an authorization code of its signed-in
// user, bound to the request's client id, redirect URI and code challenge, and returns RESULT_OK
// with the response bundle; with nobody signed in it returns RESULT_CANCELED.
package loginapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.login.request.LoginRequest
import com.taptap.sdk.login.internal.bean.LoginResponse
import stubserver.AccountApi

class LoginAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = intent.getBundleExtra("com.taptap.sdk.request")
        val user = signedIn
        val api = accounts
        if (request == null || user == null || api == null) {
            setResult(RESULT_CANCELED)
        } else {
            val code = api.authorize(
                user,
                request.getString(LoginRequest.CLIENT_ID_KEY).orEmpty(),
                request.getString(LoginRequest.REDIRECT_URI_KEY).orEmpty(),
                request.getString(LoginRequest.CODE_CHALLENGE_KEY).orEmpty(),
                request.getStringArray(LoginRequest.PERMISSIONS_KEY).orEmpty().toSet()
            )
            val response = Bundle().apply {
                putString(LoginResponse.STATE_KEY, request.getString(LoginRequest.STATE_KEY))
                putString(LoginResponse.CODE_KEY, code)
            }
            setResult(RESULT_OK, Intent().putExtra("com.taptap.sdk.response", response))
        }
        finish()
    }

    companion object {
        /** The account API that the app signs in to, and the user signed in there; the run sets both. */
        @JvmStatic var accounts: AccountApi? = null
        @JvmStatic var signedIn: AccountApi.User? = null
    }
}
