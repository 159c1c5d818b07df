package com.taptap.sdk.kit.internal.service

import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions

/**
 * A module service, found by ServiceLoader and started by TapServices.
 */
interface ITapAutoService {
    val moduleName: String

    fun init(context: Context, baseOptions: TapTapSdkBaseOptions, option: ITapTapOptionsInternal?): Boolean

    fun execute(context: Context, method: String, args: Map<String, Any>): Any?
}
