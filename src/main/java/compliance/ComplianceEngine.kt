package compliance

import android.app.Activity
import callbacks.Callback
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import kotlinx.serialization.json.JsonElement

/**
 * The anti-addiction engine behind EngineBridgeImpl.
 */
internal object ComplianceEngine {
    private var callback: EngineResultCallback? = null

    fun registerCallback(callback: EngineResultCallback) {
        this.callback = callback
    }

    fun startup(activity: Activity, userId: String) {
        TODO("compliance issue")
    }

    fun exit() {
        TODO("compliance issue")
    }

    fun checkPaymentLimit(activity: Activity, amount: Int, callback: Callback<CheckPaymentResult>) {
        TODO("compliance issue")
    }

    fun submitPayment(amount: Int, callback: Callback<JsonElement>) {
        TODO("compliance issue")
    }

    fun getAccessToken(): String? = TODO("compliance issue")

    fun getRemainTime(): Int = TODO("compliance issue")

    fun setTestEnvironment(activity: Activity, enable: Boolean) {
        TODO("compliance issue")
    }
}
