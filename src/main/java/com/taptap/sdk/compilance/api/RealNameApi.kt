/*
 * Starts a real-name check. If the current account's token already has compliance access, it is
 * used as it is; otherwise ComplianceHelper authorizes first and its new token is used.
 * requestToken runs the signed POST off the main thread, parses an IdentityVerifyState and posts
 * the result back. The listener gets onConfirm first, then onResult, onError or onCancel.
 */
package com.taptap.sdk.compilance.api

import android.app.Activity
import app.constants2.ApiPaths
import app.login.LoginApi
import callback.RealNameListener
import callbacks.Callback
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.internal.ComplianceConfig
import com.taptap.sdk.compilance.internal.buildAuthorization
import com.taptap.sdk.compilance.internal.httpClient
import com.taptap.sdk.compilance.model.ComplianceHelper
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.HttpCall
import com.taptap.sdk.kit.internal.http.call.HttpCaller.execute
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import com.taptap.sdk.kit.internal.json.JsonProvider
import com.taptap.sdk.login.AccessToken
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject

/**
 * Real-name verification through the logged-in account: its token, with the compliance scope,
 * signs the request for an anti-addiction token. The listener is called on the main thread.
 */
internal object RealNameApi {
    fun verify(activity: Activity, listener: RealNameListener) {
        // Called before any check, even when nobody is logged in.
        listener.onConfirm()
        // Null when no account is current, which leads to authorization below.
        val token = LoginApi.getCurrentAccount()?.accessToken
        if (token != null && ComplianceHelper.hasComplianceAccess(token)) {
            requestToken(token, listener)
            return
        }
        ComplianceHelper.authorizeCompliance(activity, object : Callback<AccessToken> {
            // Continues with the token that authorization returned, not the earlier one.
            override fun onSuccess(result: AccessToken) = requestToken(result, listener)

            override fun onFailure(exception: TapTapException) {
                // Only a CancellationException as the direct cause counts as the user backing out;
                // any other failure is reported as an error.
                if (exception.cause is CancellationException) listener.onCancel() else listener.onError(exception)
            }
        })
    }

    private fun requestToken(token: AccessToken, listener: RealNameListener) {
        runAsync {
            // The body is an empty JSON object.
            val params = httpClient.post(ApiPaths.TOKEN_TAPTAP_PATH).jsonBody(JSONObject())
            // Added before the URL is built, so the test_mode query is part of what the MAC signs.
            if (ComplianceConfig.isTestMode) params.addQuery("test_mode", "1")
            // Built on the API host rather than baseUrl, so the signature stays the same when
            // LOCAL_BASE_URL redirects the actual send.
            val url = params.url("https://${httpClient.baseHost}")
            // When buildAuthorization returns null, the request goes without an Authorization
            // header.
            buildAuthorization(url, "POST", token.kid, token.macKey)?.let { params.addHeader("Authorization", it) }
            // Missing or undecodable data parses to null instead of throwing.
            val parser = JsonResponseParser { element ->
                element?.let { runCatching { JsonProvider.json.decodeFromJsonElement<IdentityVerifyState>(it) }.getOrNull() }
            }
            // execute blocks this background thread and returns a Result rather than throwing.
            val result = HttpCall(params, parser, ErrorResponseHandler(params.handlerConfig())).execute()
            runOnMain {
                result.onSuccess { listener.onResult(it) }.onFailure { listener.onError(it) }
            }
        }
    }
}
