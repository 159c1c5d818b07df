/*
 * Classifies a failed answer for HttpCall and logs the module, path and status of each one first.
 */
package com.taptap.sdk.kit.internal.http.hanlder.error

import com.taptap.sdk.kit.internal.http.ErrorBody
import com.taptap.sdk.kit.internal.http.HandlerConfig
import com.taptap.sdk.kit.internal.http.HttpErrors
import com.taptap.sdk.kit.internal.json.JsonProvider
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import logging.Logger

/**
 * Turns a failed answer into a [HttpErrors.BusinessError] when its envelope's `data` names the
 * error, else into a [HttpErrors.HttpStatusError].
 */
class ErrorResponseHandler(private val config: HandlerConfig) {
    fun handle(statusCode: Int, envelope: JsonObject?): HttpErrors {
        Logger.w("TapHttp", "${config.module} ${config.path} failed with HTTP $statusCode")
        val data = envelope?.get("data") as? JsonObject
        // Data without an `error` key, or data that fails to decode as ErrorBody, falls back to
        // the status error. For example, a 502 with no envelope gives HttpStatusError(502).
        val body = data?.takeIf { it.containsKey("error") }?.let {
            runCatching { JsonProvider.json.decodeFromJsonElement<ErrorBody>(it) }.getOrNull()
        }
        return if (body != null) HttpErrors.BusinessError(statusCode, body) else HttpErrors.HttpStatusError(statusCode)
    }
}
