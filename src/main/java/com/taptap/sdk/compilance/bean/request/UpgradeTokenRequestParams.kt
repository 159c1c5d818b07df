/*
 * Serializable request body with one optional token string, sent under the key
 * anti_addiction_token_v1.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UpgradeTokenRequestParams(
    @SerialName("anti_addiction_token_v1") val v1Token: String? = null
)
