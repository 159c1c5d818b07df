package support

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.taptap.sdk.login.internal.LoginActivity
import loginapp.LoginAppActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a login under Robolectric: the stand-in login app answers the login actions,
 * and the result of the app that LoginActivity starts is handed back to it.
 */
object LoginRun {
    fun installLoginApp(vararg actions: String = arrayOf("com.taptap.sdk.action", "com.taptap.global.sdk.action")) {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, LoginAppActivity::class.java)
        val packageManager = shadowOf(app.packageManager)
        packageManager.addActivityIfNotPresent(component)
        actions.forEach {
            packageManager.addIntentFilterForActivity(component, IntentFilter(it).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /**
     * Runs the LoginActivity that [host] started; the login app answers its request, unless
     * [answer] gives the result code and data instead.
     */
    fun complete(host: Activity, answer: ((Intent) -> Pair<Int, Intent?>)? = null) {
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(login).nextStartedActivityForResult.intent
        val (code, data) = answer?.invoke(started) ?: Robolectric.buildActivity(LoginAppActivity::class.java, Intent(started))
            .setup().get().let { shadowOf(it).resultCode to shadowOf(it).resultIntent }
        shadowOf(login).receiveResult(started, code, data)
    }

    /**
     * Idles the main looper until [value] gives something, for at most ten seconds.
     */
    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived in time")
    }
}
