/*
 * Holds one integer amount, encoded as a request body by kotlinx.serialization.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.Serializable

@Serializable
internal data class SubmitPaymentRequestParams(
    val amount: Int 
)
