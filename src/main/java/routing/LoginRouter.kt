package routing

import android.app.Activity
import android.app.Fragment
import app.login.request.LoginRequest

/**
 * Decides whether a login can be handed off, and makes the fragment that hands it off.
 */
internal interface LoginRouter {
    fun canResolve(activity: Activity, request: LoginRequest): Boolean

    fun createFragment(): Fragment
}
