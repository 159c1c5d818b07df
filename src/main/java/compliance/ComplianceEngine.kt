/*
 * Runs an anti-addiction session for one user. Startup fetches the real-name config, verifies
 * identity through the account or a dialog, loads the user's anti-addiction config and sends a
 * first heartbeat. It then starts a main-looper countdown that deducts the remaining time on each
 * tick and repeats the heartbeat every interval. A random session id guards each step, so work
 * from a startup that exit or a later startup replaced stops without telling the callback. Results
 * reach the registered EngineResultCallback as ErrorCodes with optional extras, while payment
 * calls use their own callbacks.
 */
package compliance

import android.app.Activity
import android.os.Looper
import app.constants.VerifyStatus
import app.constants2.ApiPaths
import app.constants2.ErrorCodes
import app.constants2.ExtraKeys
import callback.RealNameCallback
import callback.RealNameListener
import callbacks.Callback
import com.taptap.sdk.compilance.api.RealNameApi
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.RealNameConfig
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.request.HeartbeatRequestParams
import com.taptap.sdk.compilance.bean.request.SubmitPaymentRequestParams
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.BizLogReporter
import com.taptap.sdk.compilance.internal.ComplianceConfig
import com.taptap.sdk.compilance.internal.RealNameStore
import com.taptap.sdk.compilance.internal.TapComplianceApi
import com.taptap.sdk.compilance.model.ComplianceConfig.MSG_FINISH
import com.taptap.sdk.compilance.model.ComplianceConfig.MSG_RETRY
import com.taptap.sdk.compilance.model.ComplianceConfig.MSG_TICK
import com.taptap.sdk.compilance.model.ComplianceConfig.ONE_SECOND_MS
import com.taptap.sdk.compilance.model.ComplianceHelper
import com.taptap.sdk.compilance.model.ComplianceStore
import com.taptap.sdk.compilance.model.CountdownHandler
import com.taptap.sdk.compilance.widget.ComplianceUIHelper
import com.taptap.sdk.compilance.widget.dialog.RealNameDialog
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.JsonProvider
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement

/**
 * The anti-addiction engine behind EngineBridgeImpl.
 */
internal object ComplianceEngine {
    private const val STARTUP = "startup"

    /**
     * There is only one listener: a later registerCallback replaces it, and report does nothing
     * before the first one.
     */
    private var callback: EngineResultCallback? = null

    @Volatile
    private var countdown: CountdownHandler? = null

    /**
     * Empty means no session. Each startup sets a new id, and exit clears it.
     */
    @Volatile
    private var sessionId = ""

    /** The last heartbeat's answer: its texts say why no time is left. */
    @Volatile
    private var lastPlay: CheckPlayResult? = null

    /** How a startup ends early: a code of ErrorCodes and its extras. */
    private class End(val code: Int, val extras: Map<String, Any>? = null, message: String? = null) : Exception(message)

    fun registerCallback(callback: EngineResultCallback) {
        this.callback = callback
    }

    private fun report(code: Int, extras: Map<String, Any>? = null) {
        callback?.onEngineResult(code, extras)
    }

    /**
     * Turns any failed request into an End with NETWORK_ERROR and the failure's message.
     */
    private fun <T> Result<T>.orEnd(): T = getOrElse { throw End(ErrorCodes.NETWORK_ERROR, message = it.message) }

    fun startup(activity: Activity, userId: String) {
        // An empty user id reports AUTH_REQUIRED and starts nothing.
        if (userId.isEmpty()) return report(ErrorCodes.AUTH_REQUIRED)
        // The previous countdown stops before the session is replaced, so its ticks no longer
        // deduct time.
        stopCountdown()
        ComplianceConfig.userId = userId
        val session = UUID.randomUUID().toString()
        sessionId = session
        BizLogReporter.reportStart(STARTUP, session)
        ComplianceUIHelper.showLoading(activity)
        runAsync {
            // Success and every End take the same path: the loading is dismissed and a business
            // log is written before the report.
            val end = try {
                val interval = start(activity, session)
                // The countdown starts only if no exit or newer startup came during the steps.
                if (sessionId == session) startCountdown(interval, session)
                End(ErrorCodes.SUCCESS)
            } catch (e: End) {
                e
            }
            ComplianceUIHelper.dismissLoading()
            if (end.code == ErrorCodes.SUCCESS) {
                BizLogReporter.reportSuccess(STARTUP, session)
            } else {
                BizLogReporter.reportFail(STARTUP, session, errorCode = end.code, errorMsg = end.message)
            }
            // A replaced startup still writes its business log but tells the callback nothing. For
            // example, a second startup while the first waits on the dialog makes the first end
            // silently with FAILURE.
            if (sessionId == session) report(end.code, end.extras)
        }
    }

    /** A startup that exit() or a later startup replaced keeps nothing more and ends quietly. */
    private fun ensureCurrent(session: String) {
        if (sessionId != session) throw End(ErrorCodes.FAILURE, message = "replaced")
    }

    /**
     * The steps of a startup; gives the heartbeat interval in seconds, or throws the End.
     */
    private suspend fun start(activity: Activity, session: String): Int {
        // The config is stored before verification because askUser reads manualAuthEnable from it.
        RealNameStore.updateRealNameConfig(TapComplianceApi.get<RealNameConfig>(ApiPaths.GLOBAL_CONFIG_PATH).orEnd())
        val state = if (ComplianceHelper.hasComplianceAccess(null)) verify(activity) else askUser(activity)
        // Any state other than pass ends with VERIFY_FAILED, carrying the state as the message.
        if (state.verifyState != VerifyStatus.passValue) throw End(ErrorCodes.VERIFY_FAILED, message = state.verifyState)
        // Checked after each wait and before any shared store changes, so a replaced startup
        // leaves the stores as the newer session set them.
        ensureCurrent(session)
        ComplianceStore.updateFromVerifyState(state)
        val config = TapComplianceApi.get<UserAntiConfig>(ApiPaths.CONFIG_BY_TOKEN_PATH).orEnd()
        ensureCurrent(session)
        ComplianceStore.applyAntiConfig(config)
        // Only an explicit allow of false bans the user, so a missing age check passes.
        if (config.ageCheckResult?.allow == false) throw End(ErrorCodes.USER_BANNED)
        val play = heartbeat(session).orEnd()
        // No time left ends with TIMEOUT and the heartbeat's title and description as extras.
        if (play.remainTime <= 0) throw End(ErrorCodes.TIMEOUT, texts(play))
        // A missing interval gives 0, which keeps the ticking but schedules no repeat heartbeat.
        return config.antiAddiction?.policyHeartbeatInterval ?: 0
    }

    /** Straight through the account, which already holds the compliance scope. */
    private suspend fun verify(activity: Activity): IdentityVerifyState {
        val result = CompletableDeferred<IdentityVerifyState>()
        RealNameApi.verify(activity, object : RealNameListener {
            // Success and confirm carry no state; only onResult completes with one.
            override fun onSuccess() {}

            override fun onResult(identifyState: IdentityVerifyState) {
                result.complete(identifyState)
            }

            override fun onConfirm() {}

            override fun onCancel() {
                // Both cancel and error fail the await with an End, which start lets through to
                // startup.
                result.completeExceptionally(End(ErrorCodes.FAILURE))
            }

            override fun onError(t: Throwable?) {
                result.completeExceptionally(End(ErrorCodes.NETWORK_ERROR, message = t?.message))
            }
        })
        return result.await()
    }

    /** Through the real-name dialog: the user confirms (and logs in) or closes it. */
    private suspend fun askUser(activity: Activity): IdentityVerifyState {
        val result = CompletableDeferred<IdentityVerifyState>()
        val useManual = RealNameStore.getRealNameConfig()?.manualAuthEnable ?: false
        val dialog = RealNameDialog.newInstance(ComplianceHelper.isLoggedIn(), useManual, object : RealNameCallback {
            override fun onDismiss(success: Boolean) {
                // A dismissal with success true leaves the result to onVerifyResult.
                if (!success) result.completeExceptionally(End(ErrorCodes.FAILURE))
            }

            override fun onVerifyResult(identifyState: IdentityVerifyState) {
                result.complete(identifyState)
            }

            override fun onConfirm() {}

            override fun onReject() {
                result.completeExceptionally(End(ErrorCodes.FAILURE))
            }
        })
        // The loading is hidden while the dialog shows and returns once the user answers. A failed
        // wait skips showLoading, and startup dismisses the loading anyway.
        ComplianceUIHelper.dismissLoading()
        dispatchMain { dialog.show(activity.fragmentManager, "RealNameDialog") }
        return result.await().also { ComplianceUIHelper.showLoading(activity) }
    }

    private suspend fun heartbeat(session: String): Result<CheckPlayResult> {
        val body = JsonProvider.json.encodeToString(HeartbeatRequestParams(session))
        // An answer for a replaced session is still returned, but it is neither kept nor applied
        // to the remaining time.
        return TapComplianceApi.post<CheckPlayResult>(ApiPaths.HEARTBEAT_PATH, body = body).onSuccess {
            if (sessionId != session) return@onSuccess
            lastPlay = it
            ComplianceStore.userInfo?.remainTime = it.remainTime
        }
    }

    /**
     * Extras come only when the answer says no time is left. For example, remainTime 0 gives the
     * title and description, and 120 gives null.
     */
    private fun texts(play: CheckPlayResult?): Map<String, Any>? = play?.takeIf { it.remainTime <= 0 }?.let {
        mapOf(ExtraKeys.TITLE_TEXT to it.title, ExtraKeys.DESCRIPTION_TEXT to it.description)
    }

    private fun startCountdown(interval: Int, session: String) {
        // The first tick is posted ONE_SECOND_MS ahead, and the first repeat heartbeat interval
        // times that. With an interval of 0, no repeat is posted.
        countdown = CountdownHandler(Looper.getMainLooper(), interval, Countdown(session, interval)).apply {
            sendEmptyMessageDelayed(MSG_TICK, ONE_SECOND_MS)
            if (interval > 0) sendEmptyMessageDelayed(MSG_RETRY, interval * ONE_SECOND_MS)
        }
    }

    private fun stopCountdown() {
        // Removing all the handler's messages stops both ticks and pending heartbeats. Nulling the
        // handler makes active() false for callbacks already running.
        countdown?.removeCallbacksAndMessages(null)
        countdown = null
    }

    /**
     * Ticks the remaining time each second and repeats the heartbeat; finishes with TIMEOUT.
     */
    private class Countdown(private val session: String, private val interval: Int) : CountdownListener {
        /**
         * A stopped countdown or a different session makes the callbacks stop acting.
         */
        private fun active() = countdown != null && sessionId == session

        override fun onRetry(callback: Callback<Boolean>) {
            runAsync {
                val success = heartbeat(session).isSuccess
                // The handler retries a failed heartbeat after the interval; the next one after a
                // success is posted here.
                if (active()) {
                    callback.onSuccess(success)
                    if (success) countdown?.sendEmptyMessageDelayed(MSG_RETRY, interval * ONE_SECOND_MS)
                }
            }
        }

        override fun isDone(): Boolean {
            val info = ComplianceStore.userInfo
            if (!active() || info == null) return true
            // One unit is deducted per tick. For example, remainTime 1 drops to 0, posts
            // MSG_FINISH and ends the ticking.
            info.deductRemainTime(1)
            if (info.remainTime > 0) return false
            countdown?.sendEmptyMessage(MSG_FINISH)
            return true
        }

        override fun onFinish() {
            // A countdown that was stopped or replaced before the finish message arrives reports
            // nothing.
            if (!active()) return
            stopCountdown()
            // The texts come from the last heartbeat kept for this session. They are null if that
            // answer still had time left and only local ticks ran it out.
            report(ErrorCodes.TIMEOUT, texts(lastPlay))
        }

        // Nothing is shown or expires apart from the remaining time.
        override fun onShow() {}

        override fun onExpire() {}
    }

    fun exit() {
        stopCountdown()
        // Clearing the session makes any startup or heartbeat still under way stop at its next
        // session check.
        sessionId = ""
        ComplianceStore.clearUserInfo()
    }

    fun checkPaymentLimit(activity: Activity, amount: Int, callback: Callback<CheckPaymentResult>) {
        runAsync {
            // The amount goes as a query value. An error that is not a TapTapException is wrapped,
            // keeping its message and cause.
            TapComplianceApi.get<CheckPaymentResult>(ApiPaths.PAYABLE_PATH, mapOf("amount" to amount.toString()))
                .onSuccess { callback.onSuccess(it) }
                .onFailure { callback.onFailure(it as? TapTapException ?: TapTapException(it.message, it)) }
        }
    }

    fun submitPayment(amount: Int, callback: Callback<JsonElement>) {
        runAsync {
            val body = JsonProvider.json.encodeToString(SubmitPaymentRequestParams(amount))
            TapComplianceApi.post<JsonElement>(ApiPaths.PAYMENT_SUBMIT_PATH, body = body)
                .onSuccess { callback.onSuccess(it) }
                .onFailure { callback.onFailure(it as? TapTapException ?: TapTapException(it.message, it)) }
        }
    }

    fun getAccessToken(): String? = ComplianceStore.userInfo?.accessToken

    /**
     * Gives 0 when no user is loaded, the same as no time left.
     */
    fun getRemainTime(): Int = ComplianceStore.userInfo?.remainTime ?: 0

    fun setTestEnvironment(activity: Activity, enable: Boolean) {
        ComplianceConfig.isTestMode = enable
    }
}
