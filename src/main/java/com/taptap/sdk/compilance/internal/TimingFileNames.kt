package com.taptap.sdk.compilance.internal

import android.text.TextUtils
import okio.ByteString.Companion.encode

fun timingFileName(
    userId: String = ComplianceConfig.userId
): String = buildString {
    // An empty user id yields the bare suffix, with no prefix or underscore.
    if (!TextUtils.isEmpty(userId)) {
        append(userId.encode(Charsets.UTF_8).hex())
        append("_")
    }
    append("timing_file_suffix")
}
