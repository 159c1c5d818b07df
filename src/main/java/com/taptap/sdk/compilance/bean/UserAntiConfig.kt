package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * anti_addiction : 用户反沉迷配置
 * real_name : 实名认证状态
 * content_rating_check : 年龄检查结果
 * local : 本地配置
 */
@Serializable
internal data class UserAntiConfig(
    // 实名认证
    @SerialName("real_name")
    val realNameState: UserState? = null,

    // 反沉迷
    @SerialName("anti_addiction")
    val antiAddiction: AntiPolicy? = null,

    // 年龄分级
    @SerialName("content_rating_check")
    val ageCheckResult: AgeCheckResult? = null,

    // 本地
    val local: Local? = null
)
