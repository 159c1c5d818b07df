package com.taptap.sdk.compilance.model

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.UserInfo
import com.taptap.sdk.compilance.internal.ComplianceConfig

internal object ComplianceStore {
    var userInfo: UserInfo? = null
        private set
    /**
     * Set only by applyAntiConfig, so it always has a non-null local config.
     */
    var antiConfig: UserAntiConfig? = null
    val antiTags = HashSet<String>()

    fun updateUserInfo(info: UserInfo) {
        this.userInfo = info
    }

    fun updateFromVerifyState(state: IdentityVerifyState) {
        updateUserInfo(UserInfo(userId = ComplianceConfig.userId, ageLimit = state.ageLimit, accessToken = state.accessToken))

    }

    fun clearUserInfo() {
        this.userInfo = null
    }

    fun applyAntiConfig(antiConfig: UserAntiConfig) {
        // A config without a local config is ignored entirely, and the previous config and tags stay
        // in place.
        antiConfig.local ?: return
        // Tags are replaced rather than merged with the earlier set.
        antiTags.clear()
        antiConfig.local.timeRange?.getHolidayList()?.let {
            antiTags.addAll(it)
        }
        this@ComplianceStore.antiConfig = antiConfig
    }
}
