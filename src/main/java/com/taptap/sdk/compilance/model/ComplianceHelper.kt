/*
 * Decides whether an access token carries the scope that the current compliance mode requires, and
 * requests that scope through login when it is missing.
 */
package com.taptap.sdk.compilance.model

import android.app.Activity
import callbacks.Callback
import com.taptap.sdk.compilance.internal.ComplianceConfig
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.internal.LoginManager
import app.login.LoginApi

internal object ComplianceHelper {
    // Full compliance mode needs the "compliance" scope; basic mode also accepts "compliance_basic".
    fun hasComplianceAccess(token: AccessToken?): Boolean {
        // Falls back to the logged-in account's token when none is passed; if neither exists, the
        // result is false.
        val accessToken = token ?: LoginApi.getCurrentAccount()?.accessToken
        val isComplianceMode = ComplianceConfig.isComplianceMode()
        if (accessToken != null && accessToken.scopes != null) {
            return if (isComplianceMode) {
                accessToken.scopes?.contains(ComplianceTypes.TYPE_COMPLIANCE) ?: false
            } else {
                accessToken.scopes?.contains(ComplianceTypes.TYPE_COMPLIANCE) ?: false
                        || accessToken.scopes?.contains(ComplianceTypes.TYPE_COMPLIANCE_BASIC)
                    ?: false
            }
        }
        return false
    }

    fun authorizeCompliance(activity: Activity, callback: Callback<AccessToken>) {
        // Only the narrowest scope accepted by the current mode is requested, matching what
        // hasComplianceAccess checks afterward.
        val scope = if (ComplianceConfig.isComplianceMode()) {
            ComplianceTypes.TYPE_COMPLIANCE
        } else {
            ComplianceTypes.TYPE_COMPLIANCE_BASIC
        }
        LoginManager.login(
            activity,
            arrayOf(scope),
            false,
            callback
        )
    }

    /**
     * True only when there is a current account and it holds an access token, whatever its scopes.
     */
    fun isLoggedIn() = LoginApi.getCurrentAccount()?.accessToken != null
}
