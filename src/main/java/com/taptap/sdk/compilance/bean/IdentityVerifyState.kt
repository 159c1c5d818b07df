/*
 * Serializable verification result; when the JSON omits a key, the status defaults to the failed
 * value, accessToken to empty and ageLimit to 0.
 */
package com.taptap.sdk.compilance.bean

import app.constants.VerifyStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityVerifyState(
  @SerialName("status")
  var verifyState: String = VerifyStatus.failedValue,

  @SerialName("anti_addiction_token")
  var accessToken: String = "",

  @SerialName("age_limit")
  var ageLimit: Int = 0
)
