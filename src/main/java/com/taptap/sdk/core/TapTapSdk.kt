package com.taptap.sdk.core

import android.content.Context
import app.services.TapServices
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapTapKit
import java.util.concurrent.atomic.AtomicBoolean

object TapTapSdk {
    private val started = AtomicBoolean(false)

    /**
     * Starts the library: keeps the context and base options, then inits each module service.
     * Only the first call counts, as the services are inited once.
     */
    @JvmStatic
    fun init(context: Context, baseOptions: TapTapSdkBaseOptions, vararg options: ITapTapOptionsInternal) {
        if (!started.compareAndSet(false, true)) return
        TapTapKit.context = context.applicationContext
        TapTapKit.baseOptions = baseOptions
        TapServices.initServices(context, baseOptions, *options)
    }
}
