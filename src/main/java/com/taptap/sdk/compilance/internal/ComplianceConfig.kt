package com.taptap.sdk.compilance.internal

import com.taptap.sdk.compilance.model.ComplianceStore
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.kit.TapTapSdkBaseOptions

/**
 * The compliance module's settings: what the start handed it, and the user of the last startup.
 */
internal object ComplianceConfig {
    var baseOptions: TapTapSdkBaseOptions? = null
    var options: TapTapComplianceOptions? = null

    /**
     * Set by setTestEnvironment: every request then carries test_mode=1.
     */
    var isTestMode: Boolean = false

    var userId: String = ""

    fun regionType(): Int = baseOptions?.region ?: 0

    /**
     * On when the game asked for age ranges, which needs the full compliance scope.
     */
    fun isComplianceMode(): Boolean = options?.useAgeRange ?: false

    /**
     * The user's age limit when age ranges are on and a token is held, else -1.
     */
    fun getAgeRange(): Int {
        val info = ComplianceStore.userInfo
        if (!isComplianceMode() || info?.accessToken.isNullOrEmpty()) return -1
        return info?.ageLimit ?: -1
    }
}
