/*
 * Decodes the achievement_my_list_url JSON object into AchievementUrl, and leaves it null when
 * that key is absent.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TapGateKeeperUrl(
    @SerialName("achievement_my_list_url")
    val achievementUrl: AchievementUrl? = null,
)
