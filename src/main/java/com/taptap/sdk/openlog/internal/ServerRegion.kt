package com.taptap.sdk.openlog.internal

import com.taptap.sdk.kit.internal.TapTapKit

/**
 * The log server's region: the base options' region, 0 mainland or 1 global.
 */
class ServerRegion {
    companion object {
        fun current(): Int = TapTapKit.baseOptions.region
    }
}
