/*
 * The compliance module's service: at init it stores the base options and the compliance options
 * in ComplianceConfig, which the rest of the compliance code reads.
 */
package com.taptap.sdk.compilance.internal

import android.content.Context
import app.services.TapServices
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService

/**
 * The compliance module: keeps the options the start hands it for ComplianceConfig.
 */
internal class TapComplianceService : ITapAutoService {
    override val moduleName: String = TapServices.COMPLIANCE_MODULE

    override fun init(context: Context, baseOptions: TapTapSdkBaseOptions, option: ITapTapOptionsInternal?): Boolean {
        ComplianceConfig.baseOptions = baseOptions
        // Options of another type, or none at all, are replaced with default compliance options.
        ComplianceConfig.options = option as? TapTapComplianceOptions ?: TapTapComplianceOptions()
        return true
    }

    /**
     * This service handles no methods; every call returns null.
     */
    override fun execute(context: Context, method: String, args: Map<String, Any>): Any? = null
}
