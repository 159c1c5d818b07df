/*
 * Reports whether any installed activity handles the intent action chosen for a request, and
 * creates the LoginFragment that launches that action.
 */
package login.ui

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import app.login.request.LoginRequest
import routing.LoginRouter

internal class DefaultLoginRouter : LoginRouter {
    override fun canResolve(activity: Activity, request: LoginRequest): Boolean {
        val action = LoginActionResolver.actionFor(request)
        // resolveActivity returns null when no activity matches the action.
        return Intent(action).resolveActivity(activity.packageManager) != null
    }

    override fun createFragment(): Fragment = LoginFragment()
}
