/*
 * Encodes the receiver with the shared JsonProvider.json, using the serializer for its static type
 * T. Any encoding exception is logged, and the fixed text "json convert error" is returned
 * instead.
 */
package app.util

import com.taptap.sdk.kit.internal.json.JsonProvider
import kotlinx.serialization.serializer
import logging.Logger

inline fun <reified T> T.toJson(): String =
    try {
        JsonProvider.json.let { json ->
            json.encodeToString(
                json.serializersModule.serializer<T>(),
                this
            )
        }
    } catch (e: Exception) {
        Logger.e("TapJson", throwable = e)
        null
    } ?: "json convert error"
