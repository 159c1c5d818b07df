package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A failed answer: a business error the server explained in its envelope's `data`, or a bare
 * HTTP status.
 */
sealed class HttpErrors(message: String) : TapTapException(message) {
    class BusinessError(val statusCode: Int, val errorBody: ErrorBody) :
        HttpErrors(errorBody.message ?: "${errorBody.errorType} ${errorBody.businessCode}")

    class HttpStatusError(val statusCode: Int) : HttpErrors("HTTP $statusCode")
}

@Serializable
data class ErrorBody(
    @SerialName("error") val errorType: String = "",
    @SerialName("code") val businessCode: Int = 0,
    @SerialName("msg") val message: String? = null
)
