/*
 * An account's MAC token, its two ids and optional profile fields.
 */
package com.taptap.sdk.login

data class TapTapAccount(
    val accessToken: AccessToken,
    val openId: String,
    val unionId: String,
    val name: String?,
    val avatar: String?,
    val email: String?
)
