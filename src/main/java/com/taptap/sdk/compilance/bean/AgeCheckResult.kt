/*
 * Serializable age-check response whose allow flag falls back to false when absent.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class AgeCheckResult(
    val allow: Boolean = false
)
