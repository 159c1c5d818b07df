/*
 * Holds a play check answer decoded by kotlinx.serialization. The JSON key "remain_time" fills
 * remainTime, and any absent key falls back to zero or an empty string.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckPlayResult(
    @SerialName("remain_time") var remainTime: Int = 0,
    @SerialName("title") var title: String = "",
    @SerialName("description") var description: String = ""
)
