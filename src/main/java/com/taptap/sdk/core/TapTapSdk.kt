package com.taptap.sdk.core

import android.content.Context
import app.services.TapServices
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit

object TapTapSdk {
    /**
     * Starts the library: keeps the context and base options, then inits each module service.
     */
    @JvmStatic
    fun init(context: Context, baseOptions: TapTapSdkBaseOptions, vararg options: ITapTapOptionsInternal) {
        TapTapKit.context = context.applicationContext
        TapTapKit.baseOptions = baseOptions
        TapServices.initServices(context, baseOptions, *options)
    }
}
