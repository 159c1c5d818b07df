package com.taptap.sdk.kit.internal

import android.content.Context
import com.taptap.sdk.kit.TapTapSdkBaseOptions

/**
 * What the start hands to every module: the application context and the base options.
 */
object TapTapKit {
    lateinit var context: Context

    lateinit var baseOptions: TapTapSdkBaseOptions

    /**
     * True on a development build, which talks to the staging hosts.
     */
    var isRND: Boolean = false
}
