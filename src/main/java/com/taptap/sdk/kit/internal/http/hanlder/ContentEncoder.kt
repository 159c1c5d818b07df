package com.taptap.sdk.kit.internal.http.hanlder

/**
 * Turns a request body into what is sent, for example compressed.
 */
interface ContentEncoder {
    fun encode(content: ByteArray): ByteArray
}
