package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's local rules: the play time range and its holidays.
 */
@Serializable
data class Local(
    @SerialName("time_range")
    val timeRange: TimeRangeConfig? = null
)
