/*
 * Exposes login, logout and current-account lookup as static methods that Java can call, each
 * passing its arguments straight to LoginManager and returning its result unchanged.
 */
package app.login

import android.app.Activity
import app.callback.ResultCallback
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.internal.LoginManager

object LoginApi {

    @JvmStatic
    fun login(activity: Activity, scopes: Array<String>, callBack: ResultCallback<TapTapAccount?>) {
        LoginManager.login(activity,scopes, callBack)
    }

    @JvmStatic
    fun logout() {
        LoginManager.logout()
    }

    @JvmStatic
    fun getCurrentAccount(): TapTapAccount? {
        return LoginManager.getCurrentAccount()
    }
}
