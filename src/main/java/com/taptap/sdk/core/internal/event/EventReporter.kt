package com.taptap.sdk.core.internal.event

import app.analytics.DeviceInfoKeys
import app.login.LoginApi
import app.services.TapServices
import com.taptap.sdk.kit.internal.TapTapKit
import logging.Logger
import openlog.OpenlogApi
import org.json.JSONObject

/**
 * Sends the predefined events through the openlog module.
 */
internal object EventReporter {
    private const val TAG = "TapEventReporter"

    /**
     * Resolved on first use; without the openlog module the events are dropped.
     */
    private val openlog: OpenlogApi? by lazy {
        TapServices.getService(TapServices.OPENLOG_MODULE)?.execute(
            TapTapKit.context,
            "obtainOpenlog",
            mapOf("project" to "TapEvent", "projectVersion" to "4.3.12")
        ) as? OpenlogApi
    }

    /**
     * The event's action is its type; user_id is the given id, else the logged-in account's.
     */
    fun trackEvent(type: EventType, name: String?, isAutoLog: Boolean, properties: JSONObject?, userId: String? = null) {
        val content = LinkedHashMap<String, String>()
        content[DeviceInfoKeys.TYPE_KEY] = type.type
        name?.let { content[DeviceInfoKeys.NAME_KEY] = it }
        content[DeviceInfoKeys.PROPERTIES_KEY] = (properties ?: JSONObject()).toString()
        content[DeviceInfoKeys.IS_AUTO_LOG_KEY] = isAutoLog.toString()
        content[DeviceInfoKeys.TIMESTAMP_KEY] = System.currentTimeMillis().toString()
        (userId ?: LoginApi.getCurrentAccount()?.openId)?.let { content[DeviceInfoKeys.USER_ID_KEY] = it }
        openlog?.report(type.type, content)
    }

    fun prepareUserEvent(funcName: String) {
        if (LoginApi.getCurrentAccount() == null) {
            Logger.w(TAG, "$funcName: nobody is logged in, the user event goes without a user")
        }
    }
}
