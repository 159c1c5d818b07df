/*
 * Shows the compliance loading dialog and toasts, each wrapped in runOnMain and returning its Job.
 * One shared dialog reference connects showLoading, dismissLoading and the auto-dismiss timeout,
 * so each new loading call replaces the earlier dialog. Errors from showing or dismissing are
 * printed, not thrown.
 */
package com.taptap.sdk.compilance.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.widget.dialog.LoadingDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal object ComplianceUIHelper {
    /**
     * The one loading dialog currently shown, or null; set by showLoading and cleared by
     * dismissLoading.
     */
    private var dialogInstance: LoadingDialog? = null

    /**
     * Uses dismissAllowingStateLoss so a dismiss after the activity has saved its state does not
     * throw; the reference is cleared only after the dismiss call returns.
     */
    internal fun dismissLoading(): Job = runOnMain {
        try {
            dialogInstance?.dismissAllowingStateLoss()
            dialogInstance = null
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Dismisses any earlier dialog first, then stores the new one before showing it, so
     * dismissLoading can still find it if show throws. With the default 15000 ms, if call A is
     * replaced by call B after 5 s, A's timer ends at 15 s, sees B's dialog and leaves it open.
     */
    internal fun showLoading(activity: Activity, timeout: Long = DEFAULT_TIMEOUT_MILLIS): Job = runOnMain {
        dialogInstance?.dismissAllowingStateLoss()
        val dialog = LoadingDialog()
        dialogInstance = dialog
        try {
            dialogInstance?.show(activity.fragmentManager, "ComplianceLoadingDialog")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // Hide the loading dialog automatically once the timeout has passed, unless a later call
        // has replaced it
        delay(timeout)
        if (dialogInstance === dialog) dismissLoading()
    }

    /**
     * Inflates a custom toast layout with no parent, puts the text in it, and shows it short and
     * centred on screen.
     */
    internal fun showToast(context: Context, message: String): Job = runOnMain {
        val toast = Toast(context)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_toast_message, null)

        val tvMessage: TextView = rootView.findViewById(R.id.tv_toast_message)
        tvMessage.text = message
        toast.view = rootView
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Same as the String overload, but first resolves the text from a string resource id.
     */
    internal fun showToast(context: Context, @StringRes messageRes: Int): Job = runOnMain {
        val toast = Toast(context)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_toast_message, null)

        val tvMessage: TextView = rootView.findViewById(R.id.tv_toast_message)
        tvMessage.text = context.resources.getString(messageRes)
        toast.view = rootView
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
