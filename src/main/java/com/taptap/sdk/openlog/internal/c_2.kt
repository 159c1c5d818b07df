package com.taptap.sdk.openlog.internal

import com.taptap.sdk.kit.internal.TapTapKit

/**
 * The log server's region: a.i() is the base options' region, 0 mainland or 1 global.
 */
class c_2 {
    companion object a {
        fun i(): Int = TapTapKit.baseOptions.region
    }
}
