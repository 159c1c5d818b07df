/*
 * Classifies HTTP failures. isServerError is true for either error type with a status from 500 to
 * 599 inclusive. isBusinessError is true only for a BusinessError with that exact error type and
 * business code.
 */
package app.util

import com.taptap.sdk.kit.internal.http.HttpErrors

val Throwable.isServerError: Boolean
    get() {
        return (this is HttpErrors.BusinessError && statusCode in 500..599) ||
                (this is HttpErrors.HttpStatusError && statusCode in 500..599)
    }

val Throwable.isBusinessError: Boolean
    get() = when {
        this is HttpErrors.BusinessError -> {
            errorBody.errorType == "business_code_error" &&
                    errorBody.businessCode == 200000
        }
        else -> false
    }
