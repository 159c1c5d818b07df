/*
 * Serializable pair of nullable flags; JSON key auto_event maps to autoEvent, and either flag
 * stays null when its key is missing.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGatekeeperSwitch(
    @SerialName("auto_event")
    var autoEvent: Boolean? = null,
    var heartbeat: Boolean? = null
)
