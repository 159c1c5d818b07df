package com.taptap.sdk.kit

/**
 * The game's client id and its region: 0 mainland, 1 global.
 */
class TapTapSdkBaseOptions(
    val clientId: String,
    val region: Int = 0
)
