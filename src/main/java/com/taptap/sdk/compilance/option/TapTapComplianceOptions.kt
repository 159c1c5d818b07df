/*
 * Options for the compliance module: whether to show account switching and use age ranges,
 * reporting the compliance module name from TapServices.
 */
package com.taptap.sdk.compilance.option

import androidx.annotation.Keep
import app.services.TapServices
import com.taptap.sdk.core.ModuleOptions
import kotlinx.serialization.Serializable

@Serializable
@Keep
class TapTapComplianceOptions(
        val showSwitchAccount: Boolean = false,
        val useAgeRange: Boolean = true
) : ModuleOptions {
    override val moduleName: String
        get() = TapServices.COMPLIANCE_MODULE
}
