/*
 * Holds a list of TapLog entries, encoded as repeated protobuf field 1; empty by default.
 */
package com.taptap.sdk.openlog.internal.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
internal data class TapLogGroup(
    @ProtoNumber(1)
    var logs: MutableList<TapLog> = mutableListOf()
)
