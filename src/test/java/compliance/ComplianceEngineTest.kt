/*
 * Drives the compliance engine through its bridge, against a local stub server that holds accounts
 * and compliance answers. Each test logs a player in by writing a token and profile into the login
 * preferences. It then calls startup and reads the JSON results that the bridge hands to a queue;
 * next and ask wait for a result while the main looper idles. The cases cover start codes, the
 * remaining-time countdown and heartbeat, the real-name dialog, payment caps for a minor, exit
 * during startup, and the toast.
 */
package compliance

import android.app.Activity
import android.app.DialogFragment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.login.LoginApi
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.internal.enginebridge.EngineBridgeImpl
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.compilance.widget.ComplianceUIHelper
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import loginapp.LoginAppActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import support.LoginRun

@RunWith(RobolectricTestRunner::class)
class ComplianceEngineTest {
    private val server = StubServer().start()
    private val bridge = EngineBridgeImpl()
    /**
     * Collects, in arrival order, every string that the registered compliance callback receives.
     */
    private val results = LinkedBlockingQueue<String>()
    private lateinit var activity: Activity

    /**
     * Wraps a queue as a bridge callback, so each result string is added to it.
     */
    private fun queue(q: LinkedBlockingQueue<String>) = object : EngineBridgeCallback {
        override fun onResult(result: String) {
            q.add(result)
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        TapTapSdk.init(app, TapTapSdkBaseOptions("client", 0), TapTapComplianceOptions())
        // The start counts once a run; each test has its own application.
        TapTapKit.context = app
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bridge.registerComplianceCallback(queue(results))
    }

    @After
    fun tearDown() {
        bridge.exit()
        server.close()
    }

    private fun logIn(age: Long, scope: String = "compliance") {
        // The birth date is age years and one more day back, so for example logIn(12) makes a
        // player who turned 12 yesterday.
        val user = server.accounts.registerUser("player", LocalDate.now().minusYears(age).minusDays(1))
        // The token carries only the given scope. With "public_profile" and no "compliance" scope,
        // startup shows the real-name dialog.
        val token = server.accounts.issueToken(user, setOf(scope))
        // The kid and mac_key are the server's own issued values, so the server can match requests
        // made with this token.
        val tokenJson = JSONObject().put("kid", token.kid).put("token_type", "mac").put("mac_key", token.macKey)
            .put("mac_algorithm", "hmac-sha-1").put("scope", scope)
        // commit writes synchronously, so the token and profile are stored before startup reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("tap_login", 0).edit()
            .putString("token", tokenJson.toString())
            .putString("profile", JSONObject().put("openid", user.openId).put("unionid", user.unionId).toString())
            .commit()
    }

    /** Idles the main looper while the calls run on other threads. */
    private fun next(q: LinkedBlockingQueue<String> = results) = JSONObject(LoginRun.await { q.poll() })

    /**
     * Each ask gets its own queue, so its answer never mixes with the startup results in results.
     */
    private fun ask(call: (EngineBridgeCallback) -> Unit): JSONObject =
        LinkedBlockingQueue<String>().also { call(queue(it)) }.let { next(it) }

    private fun startup(userId: String = "game-user"): JSONObject {
        bridge.startup(activity, userId)
        return next()
    }

    @Test
    fun adultWithScopeStartsAndExitClearsToken() {
        logIn(30)
        assertEquals(1000, startup().getInt("code"))
        assertTrue(ask(bridge::getCurrentAccessToken).getString("token").isNotEmpty())
        assertTrue(ask(bridge::getUserRemainTime).getInt("remainTime") > 0)
        // A 30-year-old is reported in age range 18.
        assertEquals(18, ask(bridge::getUserAgeRange).getInt("ageRange"))
        // In test mode the MAC covers the URL with its test_mode query.
        bridge.setTestEnvironment(activity, true)
        assertEquals(1000, startup().getInt("code"))
        bridge.setTestEnvironment(activity, false)
        bridge.exit()
        // After exit, the token answer carries no token field.
        assertFalse(ask(bridge::getCurrentAccessToken).has("token"))
    }

    @Test
    fun exitBeforeTheServerAnswersEndsTheStartupQuietly() {
        logIn(30)
        // The latch holds the server's compliance answer until exit has run.
        val hold = CountDownLatch(1)
        server.compliance.hold = hold
        bridge.startup(activity, "game-user")
        bridge.exit()
        hold.countDown()
        // 200 rounds of idling, each waiting 10 ms for a result, expect no startup result for
        // about 2 s.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(results.poll(10, TimeUnit.MILLISECONDS))
        }
        assertEquals("{}", ask(bridge::getCurrentAccessToken).toString())
    }

    @Test
    fun countdownTicksAndHeartbeatEndsWithTimeout() {
        logIn(12)
        // A heartbeat every 2 s, as the comment below traces.
        server.compliance.heartbeatInterval = 2
        assertEquals(1000, startup().getInt("code"))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(1, TimeUnit.SECONDS)
        // One second of looper time ticks the starting 3600 s of a 12-year-old down to 3599.
        assertEquals(3599, ask(bridge::getUserRemainTime).getInt("remainTime"))
        // The heartbeat at 2 s replaces the ticked time with the server's; the next one, at 4 s, says
        // that none is left, and the tick after it ends the play.
        looper.idleFor(1, TimeUnit.SECONDS)
        // Polls up to 200 times, 10 ms apart, while the value still reads the ticked 3598, until
        // the heartbeat's answer from another thread replaces it.
        repeat(200) { if (ask(bridge::getUserRemainTime).getInt("remainTime") == 3598) Thread.sleep(10) }
        // From here on, the server reports no daily time left for a minor.
        server.compliance.minorDailySeconds = 0
        looper.idleFor(2, TimeUnit.SECONDS)
        // Waits until the 4 s heartbeat's zero has arrived.
        repeat(200) { if (ask(bridge::getUserRemainTime).getInt("remainTime") > 0) Thread.sleep(10) }
        looper.idleFor(1, TimeUnit.SECONDS)
        next().let {
            // Ending play posts code 1030.
            assertEquals(1030, it.getInt("code"))
            assertEquals("Play time is over", it.getJSONObject("extras").getString("title"))
        }
    }

    @Test
    fun startupEndsEarly() {
        // An empty user id ends startup with 9002 before any player is logged in.
        assertEquals(9002, startup("").getInt("code"))
        logIn(12)
        server.compliance.minorDailySeconds = 0
        startup().let {
            assertEquals(1030, it.getInt("code"))
            assertEquals("Play time is over", it.getJSONObject("extras").getString("title"))
            assertTrue(it.getJSONObject("extras").getString("description").isNotEmpty())
        }
        // A content rating of 16 for a 12-year-old ends startup with 1100.
        server.compliance.contentRating = 16
        assertEquals(1100, startup().getInt("code"))
        server.compliance.down = true
        // A server that is down ends startup with 1050.
        assertEquals(1050, startup().getInt("code"))
    }

    private fun dialogView(): View {
        bridge.startup(activity, "game-user")
        // Waits until the fragment tagged RealNameDialog exists and has built its view.
        return LoginRun.await { (activity.fragmentManager.findFragmentByTag("RealNameDialog") as? DialogFragment)?.view }
    }

    @Test
    fun dialogClosedFailsAndConfirmedLogsIn() {
        logIn(30, "public_profile")
        dialogView().let {
            assertEquals("Real-name check", it.findViewById<TextView>(R.id.tv_title).text)
            it.findViewById<View>(R.id.iv_close).performClick()
        }
        // Closing the dialog ends startup with 1001.
        assertEquals(1001, next().getInt("code"))
        // Logs out and installs the login app, so that the confirm button leads to a login as the
        // adult "ada".
        LoginApi.logout()
        LoginRun.installLoginApp()
        LoginAppActivity.accounts = server.accounts
        LoginAppActivity.signedIn = server.accounts.registerUser("ada", LocalDate.of(1990, 1, 1))
        dialogView().findViewById<View>(R.id.tv_confirm).performClick()
        LoginRun.complete(activity)
        // After the login completes, startup reaches 1000 and the new player is in age range 18.
        assertEquals(1000, next().getInt("code"))
        assertEquals(18, ask(bridge::getUserAgeRange).getInt("ageRange"))
    }

    @Test
    fun paymentsOfMinorAreCapped() {
        logIn(12)
        assertEquals(1000, startup().getInt("code"))
        ask { bridge.checkPaymentLimit(activity, 5000, it) }.let {
            assertEquals(0, it.getInt("success"))
            // A 12-year-old may pay 5000 (status 1) but not 5001 (status 0).
            assertEquals(1, it.getInt("status"))
        }
        assertEquals(0, ask { bridge.checkPaymentLimit(activity, 5001, it) }.getInt("status"))
        // Four payments of 5000, 20000 in all, are recorded. After that even 100 is refused, with
        // a description that mentions the month.
        repeat(4) { assertEquals(0, ask { bridge.submitPayment(5000, it) }.getInt("success")) }
        ask { bridge.checkPaymentLimit(activity, 100, it) }.let {
            assertEquals(0, it.getInt("status"))
            assertEquals("Payment limit", it.getString("title"))
            assertTrue(it.getString("description").contains("month"))
        }
        server.compliance.down = true
        // With the server down, the check fails with success -1 rather than answering a status.
        assertEquals(-1, ask { bridge.checkPaymentLimit(activity, 100, it) }.getInt("success"))
    }

    @Test
    fun toastShowsItsMessage() {
        ComplianceUIHelper.showToast(activity, "Time is up")
        // await lets the looper run until the toast has been shown.
        val toast = LoginRun.await { ShadowToast.getLatestToast() }
        assertEquals("Time is up", toast.view!!.findViewById<TextView>(R.id.tv_toast_message).text)
    }
}
