/*
 * Builds the per-user timing file name: the hex of the UTF-8 user id plus "_" (so "ab" gives
 * "6162_"), then the suffix; an empty id gives only the suffix.
 */
package com.taptap.sdk.compilance.internal

import android.text.TextUtils
import app.constants2.ExtraKeys
import okio.ByteString.Companion.encode

fun timingFileName(
    userId: String = ComplianceConfig.userId
): String = buildString {
    if (!TextUtils.isEmpty(userId)) {
        append(userId.encode(Charsets.UTF_8).hex())
        append("_")
    }
    append(ExtraKeys.TIMING_FILE_SUFFIX_KEY)
}
