package com.taptap.sdk.core

import org.json.JSONObject

/**
 * A purchase as the game reports it.
 */
class TapTapPurchasedEvent(
    val orderId: String?,
    val productName: String?,
    val amount: Long,
    val currencyType: String?,
    val paymentMethod: String?,
    val properties: JSONObject? = null
)
