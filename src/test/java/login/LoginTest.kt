/*
 * Exercises LoginApi against a local stub account server and a test login-app activity. setUp sets
 * the kit's context and base options and signs in "ada" in the login app. login starts a login and
 * lets LoginRun complete it, optionally with an answer built from the request intent, then waits
 * for the callback's outcome. The cases cover an account kept until logout, cancel and failure
 * paths including a changed state and a reused code, no app to answer, and the toast's look.
 */
package login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import app.callback.ResultCallback
import app.login.LoginApi
import app.login.request.LoginRequest
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.R
import com.taptap.sdk.login.TapTapAccount
import java.time.LocalDate
import login.ui.DefaultLoginRouter
import loginapp.LoginAppActivity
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
import ui.dp
import ui.toast.ToastHelper

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = StubServer().start()
    private lateinit var host: Activity

    /** What the callback got: the account, "cancel", or the failure. */
    private var outcome: Any? = null
    /**
     * Each of the three results overwrites outcome, so the last one wins.
     */
    private val callback = object : ResultCallback<TapTapAccount?> {
        override fun onSuccess(result: TapTapAccount?) { outcome = result }
        override fun onCancel() { outcome = "cancel" }
        override fun onFailure(exception: TapTapException) { outcome = exception }
    }

    @Before
    fun setUp() {
        TapTapKit.context = RuntimeEnvironment.getApplication()
        TapTapKit.baseOptions = TapTapSdkBaseOptions("game 7+x", 0)
        LoginAppActivity.accounts = server.accounts
        LoginAppActivity.signedIn = server.accounts.registerUser("ada", LocalDate.of(1990, 1, 1))
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    /**
     * answer maps the request intent to a result code and data; null leaves the answer to
     * LoginRun.
     */
    private fun login(answer: ((Intent) -> Pair<Int, Intent?>)? = null): Any {
        // Reset, so that await waits for this login's outcome and not an earlier one.
        outcome = null
        LoginApi.login(host, arrayOf("public_profile", "compliance"), callback)
        LoginRun.complete(host, answer)
        return LoginRun.await { outcome }
    }

    @Test
    fun loginKeepsTheAccountUntilLogout() {
        LoginRun.installLoginApp()
        val account = login() as TapTapAccount
        val user = LoginAppActivity.signedIn!!
        assertEquals(user.openId, account.openId)
        assertEquals(user.unionId, account.unionId)
        assertEquals("ada", account.name)
        // The token holds both requested scopes, and its mac_key matches the one the server issued
        // for that kid.
        assertEquals(setOf("public_profile", "compliance"), account.accessToken.scopes)
        assertEquals(server.accounts.token(account.accessToken.kid)!!.macKey, account.accessToken.macKey)
        assertEquals(account, LoginApi.getCurrentAccount())
        LoginApi.logout()
        assertNull(LoginApi.getCurrentAccount())
    }

    @Test
    fun loginEndsInCancelOrFailure() {
        LoginRun.installLoginApp()
        // With no user signed in to the login app, the login ends in cancel.
        LoginAppActivity.signedIn = null
        assertEquals("cancel", login())
        // RESULT_OK with an empty intent is a failure.
        assertTrue(login { Activity.RESULT_OK to Intent() } is TapTapException)
        LoginAppActivity.signedIn = server.accounts.registerUser("bo", LocalDate.of(2001, 2, 3))
        // A state other than the one sent is rejected.
        assertTrue(login { Activity.RESULT_OK to appAnswer(it).apply { response(this).putString(STATE, "another") } } is TapTapException)
        // A code is good once: the second login answers with the first one's code.
        var firstCode: String? = null
        // Stores the code from a good answer for the next login.
        assertTrue(login { Activity.RESULT_OK to appAnswer(it).also { data -> firstCode = response(data).getString(CODE) } } is TapTapAccount)
        // Sending that code again fails.
        assertTrue(login { Activity.RESULT_OK to appAnswer(it).apply { response(this).putString(CODE, firstCode) } } is TapTapException)
    }

    @Test
    fun noAppAnswersTheAction() {
        // Before any login app is installed, the failure arrives during the call itself, with no
        // await.
        LoginApi.login(host, arrayOf("public_profile"), callback)
        assertTrue(outcome is TapTapException)
        // Installs an app that answers only the given action.
        LoginRun.installLoginApp("com.taptap.global.sdk.action")
        val router = DefaultLoginRouter()
        fun request(region: Int) = LoginRequest("s", "c", arrayOf("p"), "1", "{}", region)
        // That app resolves a request of region 1 but not one of region 0.
        assertFalse(router.canResolve(host, request(0)))
        assertTrue(router.canResolve(host, request(1)))
    }

    @Test
    fun toastShowsItsText() {
        ToastHelper.showToast(host, "hello")
        val toast = ShadowToast.getLatestToast()
        // The toast shows the text at the top, centred, 50 dp down.
        assertEquals("hello", toast.view!!.findViewById<TextView>(R.id.d).text)
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, toast.gravity)
        assertEquals(50f.dp, toast.yOffset)
    }

    /**
     * Runs LoginAppActivity on a copy of the request and returns the intent it set as its result.
     */
    private fun appAnswer(request: Intent): Intent =
        shadowOf(Robolectric.buildActivity(LoginAppActivity::class.java, Intent(request)).setup().get()).resultIntent

    /**
     * The login app's answer is a bundle under this key; the state and code sit inside it.
     */
    private fun response(data: Intent): Bundle = data.getBundleExtra("com.taptap.sdk.response")!!

    private companion object {
        const val STATE = "com.taptap.sdk.response.state"
        const val CODE = "com.taptap.sdk.response.code"
    }
}
