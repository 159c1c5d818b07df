package com.taptap.sdk.compilance.internal

import com.taptap.sdk.compilance.bean.RealNameConfig

/**
 * The real-name texts and switches of the last startup.
 */
internal object RealNameStore {
    private var realNameConfig: RealNameConfig? = null

    fun getRealNameConfig(): RealNameConfig? = realNameConfig

    fun updateRealNameConfig(config: RealNameConfig) {
        realNameConfig = config
    }
}
