/*
 * Holds a time window, tip text and holiday list decoded by kotlinx.serialization; the private
 * fields are read only through the getters below.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing time keys decode to empty strings and missing text or holidays to null, while a JSON
 * null stays null.
 */
@Serializable
data class TimeRangeConfig(
    @SerialName("time_start")
    private val timeStart: String? = "",
    @SerialName("time_end")
    private val timeEnd: String? = "",
    private val text: UITipsText? = null,
    private val holidays: List<String>? = null
) {
    fun getHolidayList(): List<String>? {
        return holidays
    }

    fun getTextValue(): UITipsText? {
        return text
    }

    fun getTimeEndValue(): String? {
        return timeEnd
    }

    fun getTimeStartValue(): String? {
        return timeStart
    }
}
