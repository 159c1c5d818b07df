package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object JsonProvider {
    /**
     * Server answers may carry keys that the beans do not declare; those are skipped.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
