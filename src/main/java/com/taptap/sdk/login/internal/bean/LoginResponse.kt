package com.taptap.sdk.login.internal.bean

import android.os.Bundle

/**
 * What the login app answers: the request's state and an authorization code.
 */
internal data class LoginResponse(val state: String?, val code: String?) {
    companion object {
        const val STATE_KEY = "com.taptap.sdk.response.state"
        const val CODE_KEY = "com.taptap.sdk.response.code"

        fun fromBundle(bundle: Bundle): LoginResponse =
            LoginResponse(bundle.getString(STATE_KEY), bundle.getString(CODE_KEY))
    }
}
