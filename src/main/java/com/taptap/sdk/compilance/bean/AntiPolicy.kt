/*
 * Serializable policy payload that maps snake_case keys onto nullable Kotlin fields for decoding.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AntiPolicy(
    @SerialName("policy_active") val policyActive: String? = "",
    @SerialName("policy_model") val policyModel: String? = "",
    @SerialName("policy_heartbeat_interval") val policyHeartbeatInterval: Int? = 0
)
