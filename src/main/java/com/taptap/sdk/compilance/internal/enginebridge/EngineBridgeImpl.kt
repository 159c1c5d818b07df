/*
 * Adapts the compliance engine to the bridge interface by turning each engine query or async
 * result into a JSON string passed to EngineBridgeCallback.onResult. Query methods read a value
 * from ComplianceEngine or ComplianceConfig and call back at once. Action methods forward straight
 * to ComplianceEngine. Async operations wrap the bridge callback in a private adapter that
 * converts the engine's code and extras, or its success and failure, into JSON. In payment replies
 * "success" is 0 on success and -1 on failure.
 */
package com.taptap.sdk.compilance.internal.enginebridge

import android.app.Activity
import callbacks.Callback
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.internal.ComplianceConfig
import com.taptap.sdk.compilance.internal.ComplianceLog
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.ComplianceEngine
import compliance.EngineResultCallback
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

class EngineBridgeImpl : ComplianceEngineBridge {
    override fun getCurrentAccessToken(callback: EngineBridgeCallback) {
        ComplianceLog.logInfo("getCurrentAccessToken from engine bridge")
        val json = JSONObject().apply {
            // org.json drops a key whose value is null, so a null token would produce "{}" rather
            // than a null field.
            put("token", ComplianceEngine.getAccessToken())
        }
        callback.onResult(json.toString())
    }

    override fun getUserRemainTime(callback: EngineBridgeCallback) {
        ComplianceLog.logInfo("getUserRemainTime from engine bridge")
        val json = JSONObject().apply {
            put("remainTime", ComplianceEngine.getRemainTime())
        }
        callback.onResult(json.toString())
    }

    override fun getUserAgeRange(callback: EngineBridgeCallback) {
        val json = JSONObject().apply {
            // The age range is read from ComplianceConfig, not from the engine.
            put("ageRange", ComplianceConfig.getAgeRange())
        }
        callback.onResult(json.toString())
    }

    override fun setTestEnvironment(activity: Activity, test: Boolean) {
        ComplianceEngine.setTestEnvironment(activity, test)
    }

    override fun startup(activity: Activity, userId: String) {
        ComplianceLog.logInfo("startup from engine bridge")
        ComplianceEngine.startup(activity, userId)
    }

    override fun registerComplianceCallback(callback: EngineBridgeCallback) {
        ComplianceLog.logInfo("registerComplianceCallback from engine bridge")
        // The adapter stays registered with the engine, so every later engine result reaches this
        // bridge callback, not just one.
        ComplianceEngine.registerCallback(ComplianceCallback(callback))
    }

    override fun checkPaymentLimit(
        activity: Activity,
        amount: Int,
        callback: EngineBridgeCallback
    ) {
        ComplianceLog.logInfo("checkPaymentLimit from engine bridge: amount=$amount")
        ComplianceEngine.checkPaymentLimit(activity, amount, CheckPaymentCallback(callback))
    }


    override fun exit() {
        ComplianceLog.logInfo("exit from engine bridge")
        ComplianceEngine.exit()
    }

    override fun submitPayment(amount: Int, callback: EngineBridgeCallback) {
        ComplianceLog.logInfo("submitPayment from engine bridge: amount=$amount")
        ComplianceEngine.submitPayment(amount, PaymentCallback(callback))
    }

    private class ComplianceCallback(private val callback: EngineBridgeCallback) :
        EngineResultCallback {
        override fun onEngineResult(code: Int, extras: Map<String, Any>?) {
            // With null extras the "extras" put removes the key, so code 1 gives {"code":1}; with
            // extras {"a":2} it gives {"code":1,"extras":{"a":2}}.
            val json = extras?.let {
                JSONObject().apply {
                    for (entry in it) {
                        put(entry.key, entry.value)
                    }
                }
            }
            val result = JSONObject().apply {
                put("code", code)
                put("extras", json)
            }
            val resultString = result.toString()
            ComplianceLog.logInfo("engine bridge callback: result=$resultString")
            callback.onResult(resultString)
        }

    }

    private class CheckPaymentCallback(
        private val callback: EngineBridgeCallback
    ) : Callback<CheckPaymentResult> {
        override fun onSuccess(result: CheckPaymentResult) {
            val json = JSONObject().apply {
                // Here 0 only means the check completed; whether payment is allowed is carried
                // separately in "status".
                put("success", 0)
                // The Boolean is sent as 1 or 0 so the receiver gets a number.
                put("status", if (result.status) 1 else 0)
                put("title", result.title)
                put("description", result.description)
            }
            callback.onResult(json.toString())
        }

        override fun onFailure(exception: TapTapException) {
            val json = JSONObject().apply {
                put("success", -1)
                // A null exception message drops "description", leaving {"success":-1}.
                put("description", exception.message)
            }
            callback.onResult(json.toString())
        }
    }

    private class PaymentCallback(
        private val callback: EngineBridgeCallback
    ) : Callback<JsonElement> {
        override fun onFailure(exception: TapTapException) {
            val json = JSONObject().apply {
                put("success", -1)
                put("description", exception.message)
            }
            callback.onResult(json.toString())
        }

        override fun onSuccess(result: JsonElement) {
            val json = JSONObject().apply {
                // The JsonElement from the engine is discarded, so the receiver learns only that
                // submission succeeded.
                put("success", 0)
            }
            callback.onResult(json.toString())
        }

    }
}
