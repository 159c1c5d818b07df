/*
 * Shows a short toast with a custom inflated view whose TextView holds the message. The toast is
 * placed top-centre with a vertical offset of 50f.dp, and each call builds a new Toast.
 */
package ui.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import ui.dp
import com.taptap.sdk.login.R

internal object ToastHelper {

    fun showToast(context: Context, message: String) {
        val toast = Toast(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.c, null)
        view.findViewById<TextView>(R.id.d).text = message
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT

        toast.setGravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            50f.dp
        )

        toast.show()
    }
}
