/*
 * Serializable request body pairing a name with an ID card value, keyed name and idcard in JSON.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IdentityVerifyRequestParams(
    @SerialName("name")
    val name: String = "",
    @SerialName("idcard")
    val idCard: String = ""
)
