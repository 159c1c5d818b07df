/*
 * JSONObject extensions: getOrCreateObject returns a child object, inserting an empty one when the
 * key is absent, and mergeJson copies entries through putNonEmpty.
 */
package com.taptap.sdk.core.internal.event

import org.json.JSONObject

@Throws(Exception::class)
fun JSONObject.getOrCreateObject(key: String): JSONObject =
    if (has(key)) {
        // A present value of any other type stays in place and the call throws.
        when (val value = get(key)) {
            is JSONObject -> value
            else -> throw Exception("This JSONObject contains a key whose value is not of the JSONObject type")
        }
    } else {
        JSONObject().also {
            put(key, it)
        }
    }

fun JSONObject.mergeJson(jsonObject: JSONObject?, overwrite: Boolean = false) {
    if (jsonObject == null) return

    try {
        jsonObject.keys().forEach { key ->
            val value = jsonObject.get(key)
            // Existing keys keep their value unless overwrite is true.
            if (this.has(key)) {
                if (overwrite) this.putNonEmpty(key, value)
            } else {
                this.putNonEmpty(key, value)
            }
        }
    } catch (e: Exception) {
        // A failure mid-loop keeps keys already merged.
        e.printStackTrace()
    }
}

fun JSONObject.putNonEmpty(key: String?, value: Any?) {
    if (key.isNullOrEmpty()) return
    this.put(key, value)
}
