/*
 * Serializable per-user duration record; duration defaults to zero.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapUserDurationBean(
    var userId: String,
    var duration: Long = 0L
)
