/*
 * Sends GET and POST requests through the shared httpClient and decodes JSON responses into the
 * caller's type. Each call adds the given query parameters, adds test_mode=1 when test mode is on
 * and attaches the access token header from ComplianceStore. It then runs an HttpCall built from a
 * response parser and an error handler. A decoding failure gives a null value instead of an
 * exception, and the reified T lets the serializer be resolved at each call site.
 */
package com.taptap.sdk.compilance.internal

import com.taptap.sdk.compilance.model.ComplianceStore
import com.taptap.sdk.kit.internal.http.call.HttpCall
import com.taptap.sdk.kit.internal.http.call.HttpCaller
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import com.taptap.sdk.kit.internal.json.JsonProvider
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import com.taptap.sdk.compilance.internal.ComplianceLog.logInfo
import logging.Logger
import org.json.JSONObject

internal object TapComplianceApi {
    /**
     * Performs a GET request carrying the anti-addiction token header and
     * decodes the JSON response into [T].
     */
    suspend inline fun <reified T> get(
        url: String,
        queryParams: Map<String, String> = mutableMapOf(),
        headerParams: Map<String, String> = mutableMapOf()
    ): Result<T> {
        // GET applies the caller's headers here; POST takes no extra headers, only a body.
        val requestParams = httpClient
            .get(url)
            .also { requestParams ->
                queryParams.forEach { (key, value) ->
                    requestParams.addQuery(key, value)
                }
            }.also { requestParams ->
                headerParams.forEach {
                    requestParams.addHeader(it.key, it.value)
                }

            }
            .also { requestParams ->
                if (!ComplianceConfig.isTestMode) {
                    return@also
                }
                requestParams.addQuery("test_mode", "1")
            }

        // Without stored user info the token header is still sent, with an empty value.
        val params = requestParams
            .addHeader(
                "X-TAP-Anti-Addiction-Token",
                ComplianceStore.userInfo?.accessToken ?: ""
            )
        // Decodes the response element, yielding null when it is missing or malformed
        val parser = JsonResponseParser<T>(converter = { element: JsonElement? ->
            var result: T? = null
            if (element != null) {
                try {
                    result = JsonProvider.json.decodeFromJsonElement<T?>(element)
                } catch (e: Exception) {
                    Logger.w("TapJson", throwable = e)
                }
            }
            result
        })
        // The error handler is configured from the same request params that the call sends.
        val call = HttpCall(params, parser, ErrorResponseHandler(params.handlerConfig()))
        // execute is called within HttpCaller's scope, and its Result is returned as it is.
        return with(HttpCaller) { call.execute() }
    }

    /**
     * Performs a POST request with the given JSON body, carrying the
     * anti-addiction token header, and decodes the JSON response into [T].
     */
    suspend inline fun <reified T> post(
        url: String,
        queryParams: Map<String, String> = mutableMapOf(),
        body: String? = null
    ): Result<T> {
        val requestParams = httpClient
            .post(url)
            .also { requestParams ->
                queryParams.forEach { (key, value) ->
                    requestParams.addQuery(key, value)
                }
            }

        // A null body is sent as an empty object {}; a non-null body must be valid JSON, since the
        // JSONObject constructor throws JSONException otherwise.
        val requestBody = if (body != null) {
            JSONObject(body)
        } else {
            JSONObject()
        }
        if (ComplianceConfig.isTestMode) {
            requestParams.addQuery("test_mode", "1")
        }
        requestParams.jsonBody(requestBody)
        logInfo("TapComplianceApi post: body=$requestBody")

        val params = requestParams
            .addHeader(
                "X-TAP-Anti-Addiction-Token",
                ComplianceStore.userInfo?.accessToken ?: ""
            )
        // Decodes the response element, yielding null when it is missing or malformed
        val parser = JsonResponseParser<T>(converter = { element: JsonElement? ->
            var result: T? = null
            if (element != null) {
                try {
                    result = JsonProvider.json.decodeFromJsonElement<T?>(element)
                } catch (e: Exception) {
                    Logger.w("TapJson", throwable = e)
                }
            }
            result
        })
        val call = HttpCall(params, parser, ErrorResponseHandler(params.handlerConfig()))
        return with(HttpCaller) { call.execute() }
    }

}
