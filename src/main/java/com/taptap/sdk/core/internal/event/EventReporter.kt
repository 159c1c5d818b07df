package com.taptap.sdk.core.internal.event

import org.json.JSONObject

/**
 * Sends the predefined events through the openlog module.
 */
internal object EventReporter {
    fun trackEvent(type: EventType, name: String?, isAutoLog: Boolean, properties: JSONObject?, userId: String? = null) {
        TODO("openlog issue")
    }

    fun prepareUserEvent(funcName: String) {
        TODO("openlog issue")
    }
}
