/*
 * Holds achievement links decoded from the JSON keys webview, browser and uri; a missing key
 * decodes as an empty string.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievementUrl(
    @SerialName("webview")
    val webViewUrl: String = "",
    @SerialName("browser")
    val browserUrl: String = "",
    @SerialName("uri")
    val tapUri: String = "",
)
