/*
 * Base for authorization dialogs whose subclasses supply a layout id, an argument reader and a
 * view initializer. onCreateView calls them in that order, and it reads the arguments before
 * inflating so that initView can rely on them. onStart then sizes the window and extends it into
 * the display cutout. Show and dismissal log any exception instead of throwing it.
 */
package com.taptap.sdk.compilance.widget.dialog

import android.app.Dialog
import android.app.FragmentManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.taptap.sdk.compilance.extensions.hideNavBar
import com.taptap.sdk.compilance.internal.ComplianceLog
import com.taptap.sdk.compilance.widget.getScreenHeight
import com.taptap.sdk.compilance.widget.getScreenWidth
import com.tapsdk.tapad.internal.utils.compat.DisplayCutoutCompat
import ui.dp

internal abstract class BaseAuthDialog : BaseDialogFragment() {

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View?)
    abstract fun readArguments(arguments: Bundle)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // The title feature has to be requested before the window gets any content, so it is done
        // here, before a view is attached.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // Without arguments the subclass has nothing to configure, so the dialog closes itself and
        // no view is inflated.
        if (arguments != null) {
            readArguments(arguments!!)
        } else {
            dismissAllowingStateLoss()
            return null
        }
        return inflater?.inflate(getLayoutId(), container, false)?.apply { initView(this) }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
            val params = it.attributes
            // The cutout mode only exists from API 28, and the attributes are written back so that
            // the mode takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutCompat.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                it.attributes = params
            }
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Each dimension is the configured size capped by the screen size. For example, a
            // configured width of 600 px on a 480 px wide screen gives 480.
            params.width = minOf(DialogSizes.DIALOG_WIDTH.dp, activity.getScreenWidth())
            params.height = minOf(DialogSizes.DIALOG_HEIGHT.dp, activity.getScreenHeight())
            it.attributes = params

            it.hideNavBar()
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            // Any Throwable from the inherited dismissal is logged and not thrown to the caller.
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            ComplianceLog.logError("dismissAllowingStateLoss with error", e)
        }
    }


    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            // Any Throwable while showing is logged and not rethrown, so the caller gets no sign
            // that the dialog did not appear.
            super.show(manager, tag)

        } catch (e: Throwable) {
            ComplianceLog.logError("", e)
        }
    }

}
