package com.taptap.sdk.kit.internal.http.hanlder.parser

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Reads a successful answer's envelope `{"success": true, "now": <seconds>, "data": …}` and hands
 * its `data` to the converter.
 */
class JsonResponseParser<T>(private val converter: (JsonElement?) -> T?) {
    fun parse(envelope: JsonObject): T? = converter(envelope["data"])
}
