/*
 * Maps a request's regionType to an intent action: 0 selects the first string and every other
 * value selects the second.
 */
package login.ui

import app.login.request.LoginRequest

internal object LoginActionResolver {
    fun actionFor(request: LoginRequest): String {
        return if (request.regionType == 0) "com.taptap.sdk.action" else "com.taptap.global.sdk.action"
    }
}
