/*
 * Compresses content into a raw LZ4 block using the pure-Java fastest instance's fast compressor,
 * fetched again on every encode call.
 */
package com.taptap.sdk.openlog.internal.log

import com.taptap.sdk.kit.internal.http.hanlder.ContentEncoder
import net.jpountz.lz4.LZ4Factory

internal class Lz4Compressor : ContentEncoder {
    override fun encode(content: ByteArray): ByteArray {
        val factory = LZ4Factory.fastestJavaInstance()
        val compressor = factory.fastCompressor()
        return compressor.compress(content)
    }
}
