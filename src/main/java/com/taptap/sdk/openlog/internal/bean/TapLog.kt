package com.taptap.sdk.openlog.internal.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * One log: its time in seconds and its key/value pairs.
 */
@Serializable
internal data class TapLog(
    @ProtoNumber(1)
    var time: Int = 0,
    @ProtoNumber(2)
    var contents: MutableList<TapLogContent> = mutableListOf()
)
