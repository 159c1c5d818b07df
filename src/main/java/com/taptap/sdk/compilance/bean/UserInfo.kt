/*
 * Serializable user record: login fields are nullable, while remaining time, save timestamp and
 * game stay mutable; isAdult matches ageLimit against two constants.
 */
package com.taptap.sdk.compilance.bean

import app.constants.NumberConstants
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    @SerialName("code")
    val code: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val ageLimit: Int? = null,
    @SerialName("access_token")
    val accessToken: String? = null,
    var remainTime: Int = 0,
    var saveTimeStamp: Long = 0,
    var game: String? = null
) {

    fun isAdult(): Boolean {
        return ageLimit == NumberConstants.limitSmall || ageLimit == NumberConstants.limitLarge
    }

    @Synchronized
    fun deductRemainTime(time: Int) {
        remainTime -= time
        // Clamps at zero: deducting 50 from 30 leaves 0, not -20.
        if (remainTime < 0) {
            remainTime = 0
        }
    }
}
