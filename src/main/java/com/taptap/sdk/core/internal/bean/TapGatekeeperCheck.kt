/*
 * Holds one optional flag stored under the serialized key "package", and null when that key is
 * absent.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGatekeeperCheck(
    @SerialName("package")
    var pkg: Boolean? = null,
)
