/*
 * Logs in a user and then drives the compliance bridge step by step as a JUnit test under
 * Robolectric. It starts the server, points LoginAppActivity at its accounts with one user signed
 * in, inits the library with compliance options and logs in through LoginApi. The bridge calls
 * begin only after LoginRun.await returns. Every bridge answer reaches the one shared callback,
 * which queues it, and show waits for each answer in turn and prints it under its call's label.
 */
package example

import android.app.Activity
import android.os.Looper
import app.callback.ResultCallback
import app.login.LoginApi
import com.taptap.sdk.compilance.internal.enginebridge.EngineBridgeImpl
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import java.time.LocalDate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import loginapp.LoginAppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import support.LoginRun

/**
 * Runs the library once under Robolectric against the stand-ins: a login, then the compliance
 * bridge from startup to payment. Run it with `mvn -B -q test -Pexample`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * A thread-safe queue, so an answer added on another thread can be polled by show on the test
     * thread.
     */
    private val answers = LinkedBlockingQueue<String>()
    /**
     * This single callback is both registered for compliance events and passed to each query, so
     * every answer lands in the same queue in arrival order.
     */
    private val callback = object : EngineBridgeCallback {
        override fun onResult(result: String) {
            answers.add(result)
        }
    }

    /** Idles the main looper while the library works on its threads, then prints the answer. */
    private fun show(call: String) {
        // Up to 1000 rounds, each with a poll of up to 10 ms: about 10 seconds of waiting before
        // show gives up.
        repeat(1000) {
            // Runs the tasks posted to the main looper, which Robolectric does not run on its own
            // while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from show at the first answer, printed under the given label.
            answers.poll(10, TimeUnit.MILLISECONDS)?.let { return println("$call -> $it") }
        }
        println("$call -> no answer")
    }

    /**
     * The server is closed by use when the test ends, even if a step throws.
     */
    @Test
    fun run() = StubServer().start().use { server ->
        TapTapSdk.init(RuntimeEnvironment.getApplication(), TapTapSdkBaseOptions("example-client", 0), TapTapComplianceOptions())
        LoginAppActivity.accounts = server.accounts
        // Registers a user with a birth date and marks that user as signed in to the login
        // activity.
        LoginAppActivity.signedIn = server.accounts.registerUser("ada", LocalDate.of(1990, 5, 17))
        LoginRun.installLoginApp()
        // setup drives the activity through its lifecycle, giving a live Activity for the login
        // and the bridge.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // Requests the compliance scope along with the profile scope.
        LoginApi.login(activity, arrayOf("public_profile", "compliance"), object : ResultCallback<TapTapAccount?> {
            override fun onSuccess(result: TapTapAccount?) = println("login -> $result")
            override fun onCancel() = println("login -> canceled")
            override fun onFailure(exception: TapTapException) = println("login -> failed: ${exception.message}")
        })
        LoginRun.complete(activity)
        // Waits until an account is current, so the bridge calls below run with a logged-in user.
        LoginRun.await { LoginApi.getCurrentAccount() }

        val bridge = EngineBridgeImpl()
        bridge.registerComplianceCallback(callback)
        // The startup answer arrives through the callback registered just above.
        bridge.startup(activity, "player-1")
        show("startup")
        bridge.getUserRemainTime(callback)
        show("getUserRemainTime")
        bridge.getUserAgeRange(callback)
        show("getUserAgeRange")
        bridge.checkPaymentLimit(activity, 600, callback)
        show("checkPaymentLimit(600)")
        bridge.submitPayment(600, callback)
        show("submitPayment(600)")
        // exit takes no callback, so the token query that follows shows what remains after it.
        bridge.exit()
        bridge.getCurrentAccessToken(callback)
        show("exit, then getCurrentAccessToken")
    }
}
