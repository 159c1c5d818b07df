package com.taptap.sdk.compilance.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Default auto-dismiss time for the loading dialog, 15 seconds.
 */
internal const val DEFAULT_TIMEOUT_MILLIS = 15000L

/**
 * Reads the default display's metrics into a new DisplayMetrics and returns its width in pixels.
 */
fun Context.getScreenWidth(): Int {
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.getDefaultDisplay().getMetrics(metrics)
    return metrics.widthPixels
}

/**
 * Same lookup as getScreenWidth, returning the height in pixels.
 */
fun Context.getScreenHeight(): Int {
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.getDefaultDisplay().getMetrics(metrics)
    return metrics.heightPixels
}
