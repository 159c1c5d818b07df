package ui

import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Density-independent pixels to whole pixels, on the device's display.
 */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * The library's look for a panel or button: corners rounded by 8 dp.
 */
fun View?.applyStyle() {
    this ?: return
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, 8f.dp.toFloat())
        }
    }
    clipToOutline = true
}

fun View?.hide() {
    this?.visibility = View.GONE
}
