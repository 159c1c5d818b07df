/*
 * Serializable request body carrying one session id under JSON key session_id.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class HeartbeatRequestParams(
    @SerialName("session_id")
    val sessionId: String = ""
)
