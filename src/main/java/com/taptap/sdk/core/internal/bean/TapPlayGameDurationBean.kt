/*
 * Serializable duration record; a missing deviceDuration decodes as -1, and a missing userDuration
 * as an empty mutable list.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapPlayGameDurationBean(
    var deviceDuration: Long = -1,
    var userDuration: MutableList<TapUserDurationBean> = arrayListOf()
)
