/*
 * Holds a title and description decoded by kotlinx.serialization; a missing key yields an empty
 * string, while a JSON null stays null.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

@Serializable
data class TipsDesc(
    private val title: String? = "",
    private val description: String? = ""
) {
    fun getDescriptionText(): String? {
        return description
    }

    fun getTitleText(): String? {
        return title
    }
}
