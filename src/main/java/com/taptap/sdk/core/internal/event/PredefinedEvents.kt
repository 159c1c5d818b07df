/*
 * Turns device, user, play-time and purchase occurrences into EventReporter.trackEvent calls, each
 * passing an EventType, an optional name from EventNames, a boolean flag and a JSON payload.
 * Device and user lifecycle events forward the caller's JSON with a null name and a false flag,
 * while login, play-time and purchase events use EventType.TRACK with a name. User lifecycle
 * events first call EventReporter.prepareUserEvent with their own method name. Play time is
 * divided by 1000 and sent as whole seconds under "duration", and purchase methods write order
 * fields into the event's properties or a new object.
 */
package com.taptap.sdk.core.internal.event

import app.analytics.EventNames
import com.taptap.sdk.core.TapTapPurchasedEvent
import com.taptap.sdk.core.internal.bean.TapUserDurationBean
import org.json.JSONObject

object PredefinedEvents {
    private val TAG = "TapPredefinedEvents"

    @JvmStatic
    fun deviceUpdate(json: JSONObject?) {
        EventReporter.trackEvent(EventType.DEVICE_UPDATE, null, false, json)
    }

    @JvmStatic
    fun deviceAdd(json: JSONObject?) {
        EventReporter.trackEvent(EventType.DEVICE_ADD, null, false, json)
    }

    @JvmStatic
    fun deviceInitialise(json: JSONObject?) {
        EventReporter.trackEvent(EventType.DEVICE_INITIALISE, null, false, json)
    }

    @JvmStatic
    fun userLogin(json: JSONObject?) {
        EventReporter.trackEvent(EventType.TRACK, EventNames.USER_LOGIN_EVENT, true, json)
    }

    @JvmStatic
    fun userUpdate(json: JSONObject?) {
        // prepareUserEvent runs before trackEvent in each user lifecycle method.
        EventReporter.prepareUserEvent("userUpdate")
        EventReporter.trackEvent(EventType.USER_UPDATE, null, false, json)
    }

    @JvmStatic
    fun userAdd(json: JSONObject?) {
        EventReporter.prepareUserEvent("userAdd")
        EventReporter.trackEvent(EventType.USER_ADD, null, false, json)
    }

    @JvmStatic
    fun userInitialise(json: JSONObject?) {
        EventReporter.prepareUserEvent("userInitialise")
        EventReporter.trackEvent(EventType.USER_INITIALISE, null, false, json)
    }

    @JvmStatic
    fun deviceLogin(json: JSONObject?) {
        EventReporter.trackEvent(EventType.TRACK, EventNames.DEVICE_LOGIN_EVENT, true, json)
    }

    @JvmStatic
    fun trackPlayDuration(durationMillis: Long) {
        // Integer division truncates, so 2500 ms gives 2, and anything under 1000 ms gives 0 and
        // sends nothing.
        val duration = durationMillis / 1000
        if (duration > 0) {
            val json = JSONObject().apply {
                put("duration", duration)
            }
            EventReporter.trackEvent(EventType.TRACK, EventNames.DEVICE_PLAY_GAME_EVENT, true, json)
        }
    }

    @JvmStatic
    fun trackPlayDurations(list: List<TapUserDurationBean>?) {
        // A null list sends nothing; each entry is tracked separately with its userId as the extra
        // last argument, and sub-second entries are skipped.
        list?.forEach {
            val duration = it.duration / 1000
            if (duration > 0) {
                val json = JSONObject().apply {
                    put("duration", duration)
                }
                EventReporter.trackEvent(EventType.TRACK, EventNames.PLAY_GAME_EVENT, true, json, it.userId)
            }
        }
    }

    @JvmStatic
    fun trackPurchaseReport(purchasedEvent: TapTapPurchasedEvent) {
        val json = purchasedEvent.properties ?: JSONObject()
        // Each key is a non-empty literal, so every field is written and replaces a same-named
        // property; a null field removes that key, as JSONObject.put does with null.
        json.putNonEmpty("order_id", purchasedEvent.orderId)
        json.putNonEmpty("product", purchasedEvent.productName)
        json.putNonEmpty("amount", purchasedEvent.amount)
        json.putNonEmpty("currency_type", purchasedEvent.currencyType)
        json.putNonEmpty("payment", purchasedEvent.paymentMethod)
        // Only this variant passes false as the third argument; the other two purchase methods
        // build the same payload and pass true.
        EventReporter.trackEvent(EventType.TRACK, EventNames.CHARGE_EVENT, false, json)
    }

    fun trackPurchaseCharge(purchasedEvent: TapTapPurchasedEvent) {
        val json = purchasedEvent.properties ?: JSONObject()
        json.putNonEmpty("order_id", purchasedEvent.orderId)
        json.putNonEmpty("product", purchasedEvent.productName)
        json.putNonEmpty("amount", purchasedEvent.amount)
        json.putNonEmpty("currency_type", purchasedEvent.currencyType)
        json.putNonEmpty("payment", purchasedEvent.paymentMethod)
        EventReporter.trackEvent(EventType.TRACK, EventNames.CHARGE_EVENT, true, json)
    }

    fun trackPurchasedEvent(purchasedEvent: TapTapPurchasedEvent) {
        val json = purchasedEvent.properties ?: JSONObject()
        json.putNonEmpty("order_id", purchasedEvent.orderId)
        json.putNonEmpty("product", purchasedEvent.productName)
        json.putNonEmpty("amount", purchasedEvent.amount)
        json.putNonEmpty("currency_type", purchasedEvent.currencyType)
        json.putNonEmpty("payment", purchasedEvent.paymentMethod)
        EventReporter.trackEvent(EventType.TRACK, EventNames.CHARGE_EVENT, true, json)
    }

}
