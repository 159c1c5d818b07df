/*
 * Groups three optional nested sections into one object that kotlinx.serialization can encode and
 * decode.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any section still decodes.
 */
@Serializable
data class TapGatekeeper(
    var check: TapGatekeeperCheck? = null,
    @SerialName("switch")
    var switch: TapGatekeeperSwitch? = null,
    var urls: TapGateKeeperUrl? = null,
)
