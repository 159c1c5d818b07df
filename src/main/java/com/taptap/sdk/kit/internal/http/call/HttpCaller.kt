package com.taptap.sdk.kit.internal.http.call

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs calls off the main thread; a failed call gives a failed Result instead of throwing.
 */
object HttpCaller {
    suspend fun <T> HttpCall<T>.execute(): Result<T> = withContext(Dispatchers.IO) {
        runCatching { perform() }
    }
}
