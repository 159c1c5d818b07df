/*
 * Holds real-name settings decoded from JSON; missing keys leave the text null and manual
 * authentication off.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealNameConfig(
    @SerialName("real_name_text")
    val realNameText: RealNameText? = null,

    @SerialName("manual_auth_enable")
    val manualAuthEnable: Boolean = false
)
