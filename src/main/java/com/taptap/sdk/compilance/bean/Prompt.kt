package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The texts of one real-name dialog; content is HTML.
 */
@Serializable
data class Prompt(
    val title: String? = null,
    val content: String? = null,
    @SerialName("positive_button")
    val confirmText: String? = null,
    @SerialName("negative_button")
    val cancelText: String? = null
)
