/*
 * Holds optional allow and reject tip descriptions for the UI.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is missing.
 */
@Serializable
data class UITipsText(
    val allow: TipsDesc? = null,
    val reject: TipsDesc? = null
)
