package com.taptap.sdk.kit.internal.enginebridge

/**
 * How a bridge service answers the engine: one JSON string a result.
 */
interface EngineBridgeCallback {
    fun onResult(result: String)
}
