/*
 * Sends compliance tracking events through an Openlog reporter obtained from the TapServices
 * module registry. Each public report method builds an ordered string map, encodes it as JSON and
 * sends it under a single "args" key with the action start, success, cancel or fail; reportInit
 * sends "init" with no params.
 */
package com.taptap.sdk.compilance.internal

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.json.JsonProvider
import com.taptap.sdk.kit.internal.service.ITapAutoService
import kotlinx.serialization.encodeToString
import logging.Logger
import openlog.OpenlogApi
import app.services.TapServices

internal object BizLogReporter {

    /**
     * Resolved once on first use; if the service is absent or returns something other than an
     * OpenlogApi, this stays null for the object's lifetime and every report is dropped.
     */
    private val openlog: OpenlogApi? by lazy {
        val service: ITapAutoService? = TapServices.getService(TapServices.OPENLOG_MODULE)
        service?.execute(
            TapTapKit.context,
            "obtainOpenlog",
            mapOf(
                "project" to "TapCompliance",
                "projectVersion" to "4.3.12"
            )
        ) as? OpenlogApi
    }

    /**
     * 自定义埋点上报
     */
    private fun reportBizLog(action: String, params: Map<String, String> = emptyMap()) {
        // Logged before the null check, so the event still appears in the local log when nothing
        // is sent.
        ComplianceLog.logInfo("reportBizLog: action=$action, params=$params")
        openlog?.report(
            name = action,
            content = params
        )
    }

    @Suppress("unused")
    fun reportInit() {
        reportBizLog(action = "init")
    }

    fun reportStart(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        // LinkedHashMap keeps insertion order, so func_name and session_id lead the JSON; a params
        // entry with either key replaces that value but keeps its leading position.
        val map = LinkedHashMap<String, String>()
        map["func_name"] = funcName
        map["session_id"] = sessionId
        map.putAll(params)
        val jsonString = try {
            JsonProvider.json.encodeToString<Map<String, String>>(map)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        }
        // When encoding fails the event is still sent, with the literal "json convert error" as
        // args.
        val argsReport = mapOf("args" to (jsonString ?: "json convert error"))
        reportBizLog(action = "start", params = argsReport)
    }

    fun reportSuccess(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap()
    ) {
        val map = LinkedHashMap<String, String>()
        map["func_name"] = funcName
        map["session_id"] = sessionId
        map.putAll(params)
        val jsonString = try {
            JsonProvider.json.encodeToString<Map<String, String>>(map)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        }
        val argsReport = mapOf("args" to (jsonString ?: "json convert error"))
        reportBizLog(action = "success", params = argsReport)
    }

    fun reportCancel(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val map = LinkedHashMap<String, String>()
        map["func_name"] = funcName
        map["session_id"] = sessionId
        map.putAll(params)
        val jsonString = try {
            JsonProvider.json.encodeToString<Map<String, String>>(map)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        }
        val argsReport = mapOf("args" to (jsonString ?: "json convert error"))
        reportBizLog(action = "cancel", params = argsReport)
    }

    fun reportFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMsg: String? = null
    ) {
        val map = LinkedHashMap<String, String>()
        map["func_name"] = funcName
        map["session_id"] = sessionId
        map.putAll(params)
        // Added after params, so error_code and error_msg override same-named params; e.g.
        // reportFail("login", "s1", errorCode = 500) encodes
        // {"func_name":"login","session_id":"s1","error_code":"500"}.
        errorCode?.let {
            map["error_code"] = it.toString()
        }
        errorMsg?.let {
            map["error_msg"] = errorMsg
        }
        val jsonString = try {
            JsonProvider.json.encodeToString<Map<String, String>>(map)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        }
        val argsReport = mapOf("args" to (jsonString ?: "json convert error"))
        reportBizLog(action = "fail", params = argsReport)
    }
}
