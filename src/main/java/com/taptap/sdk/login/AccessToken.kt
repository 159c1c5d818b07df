package com.taptap.sdk.login

/**
 * A MAC token of the account API, with the scopes it grants.
 */
data class AccessToken(
    val kid: String,
    val tokenType: String,
    val macKey: String,
    val macAlgorithm: String,
    val scopes: Set<String>
)
