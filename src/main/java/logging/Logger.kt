package logging

import android.util.Log

/**
 * The library's one logger: each call writes to android.util.Log under the caller's tag.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.w(tag, msg, throwable)
    }

    @JvmStatic
    fun e(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
