package logging

import android.util.Log

/**
 * The library's one logger: each call writes to android.util.Log under the caller's tag.
 */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun info(tag: String, msg: String) = i(tag, msg)

    fun warn(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
    }

    fun error(tag: String, msg: String? = null, throwable: Throwable? = null) = e(tag, msg, throwable)

    fun logError(tag: String, msg: String? = null, throwable: Throwable? = null) = e(tag, msg, throwable)

    @JvmStatic
    fun logMessage(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun logException(tag: String, msg: String?, throwable: Throwable) = e(tag, msg, throwable)
}
