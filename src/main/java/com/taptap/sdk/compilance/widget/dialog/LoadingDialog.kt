/*
 * Shows a non-cancelable, transparent, full-screen overlay with an animated loading image.
 * onCreateDialog removes the title, and onStart sets the flags, the size, the cutout mode and
 * fullscreen. onViewCreated creates and starts the animation, and both dismissal paths cancel it
 * and drop the reference. Exceptions raised while dismissing are logged instead of propagated.
 */
package com.taptap.sdk.compilance.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.extensions.hideTitleDivider
import com.taptap.sdk.compilance.internal.ComplianceLog
import com.tapsdk.tapad.internal.utils.compat.DisplayCutoutCompat
import ui.applyStyle

internal class LoadingDialog : BaseDialogFragment() {


    /**
     * Held so that dismissal can stop it. It is null before the view exists and after dismissal.
     */
    private var loadingAnimation: Animation? = null

    override fun dismiss() {
        try {
            // The animation is cancelled only after the inherited dismissal returns. If that call
            // throws, the catch logs the error and the animation reference is kept.
            super.dismiss()
            loadingAnimation?.cancel()
            loadingAnimation = null
        }catch (e:Throwable){
            ComplianceLog.logError(e.message ?: "",e)
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
            loadingAnimation?.cancel()
            loadingAnimation = null
        }catch (e:Throwable){
            ComplianceLog.logError(e.message ?: "",e)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This block runs only if a dialog already exists at this point. The same fullscreen flag
        // is set again in onStart.
        dialog?.window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            decorView.setPadding(0, 0, 0, 0)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        // The title feature has to be requested before the window gets content, so it is done here
        // and not later.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This only inflates the layout; the loading image and the animation are set up in
        // onViewCreated.
        return inflater?.inflate(
            R.layout.dialog_loading,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.hideTitleDivider()
        // Clearing the dim and using a transparent background leaves only the layout's own content
        // visible over the host screen.
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // With both set to false, neither the back key nor an outside tap closes the dialog; it
        // goes away only when code dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false);
        // params is the window's attributes object. It is changed in place and written back at the
        // end so that the MATCH_PARENT size applies.
        val params = dialog.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && dialog.window != null){
            val window = dialog.window
            val decorView = window?.decorView
            // The short-edges cutout mode exists from API 28 and lets the overlay also cover the
            // cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params?.run {
                    DisplayCutoutCompat.setLayoutInDisplayCutoutMode(
                        this,
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    )
                }

                window?.attributes = params
            }
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Writes the size and cutout changes back to the window, because changes to the attributes
        // apply only when they are set again.
        dialog.window?.setAttributes(params)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view there is nothing to animate, so no animation is created and dismissal has
        // nothing to cancel.
        if (view == null) return
        val loadingImg: ImageView = view.findViewById(R.id.iv_loading)
        view.findViewById<FrameLayout>(R.id.fl_loading).applyStyle()
        // 加载动画
        loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_loading)
        // 使用ImageView显示动画
        loadingAnimation?.interpolator = LinearInterpolator()
        // The interpolator is set to linear before the animation starts, so it runs at a constant
        // rate.
        loadingImg.setImageResource(R.drawable.ic_loading)
        loadingImg.startAnimation(loadingAnimation)
    }
}
