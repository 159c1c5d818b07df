/*
 * Holds a payment check answer decoded by kotlinx.serialization. The JSON key "allow" fills
 * status, and any absent key falls back to false or an empty string.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckPaymentResult(
    @SerialName("allow") var status: Boolean = false,
    @SerialName("title") var title: String = "",
    @SerialName("description") var description: String = ""
)
