package app.login

import android.app.Activity
import app.callback.ResultCallback
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.internal.d_2
import kotlin.jvm.JvmStatic

object LoginApi {

    /**
     * JvmStatic lets Java callers use LoginApi.login directly.
     */
    @JvmStatic
    fun login(activity: Activity, scopes: Array<String>, callBack: ResultCallback<TapTapAccount?>) {
        d_2.a.q(activity,scopes, callBack)
    }

    @JvmStatic
    fun logout() {
        d_2.a.s()
    }

    @JvmStatic
    fun getCurrentAccount(): TapTapAccount? {
        return d_2.a.j()
    }
}
