/*
 * Shows the real-name authorization prompt, taking its title, HTML body and button labels from the
 * stored real-name configuration. newInstance packs the user-type and manual flags into the
 * arguments, and the base class reads them before initView builds the view. Confirm disables
 * itself and starts RealNameApi.verify, whose listener forwards each outcome to the callback. The
 * dialog closes on success or on a result, and confirm is re-enabled on cancel or error. Close and
 * reject report to the callback and dismiss, and a touch handler decides whether the embedded
 * WebView or the root ScrollView gets a scroll gesture.
 */
package com.taptap.sdk.compilance.widget.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.constants2.ExtraKeys
import callback.RealNameCallback
import callback.RealNameListener
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.api.RealNameApi
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.internal.ComplianceLog
import com.taptap.sdk.compilance.internal.RealNameStore
import ui.applyStyle
import ui.hide

/**
 * 实名弹框
 */
@SuppressLint("ValidFragment")
internal class RealNameDialog : BaseAuthDialog() {

    /**
     * Root of the inflated layout when that root is a ScrollView, otherwise null. onWebTouch reads
     * it.
     */
    private var scrollView: ScrollView? = null

    /**
     * Both flags come from the arguments through readArguments, and together they decide whether
     * the cancel button stays visible.
     */
    private var tapUser = false
    private var useManual = false

    // view
    private var titleView: TextView? = null
    private var closeView: ImageView? = null
    private var webView: WebView? = null
    private var confirmView: TextView? = null
    private var cancelView: TextView? = null

    /**
     * Set only by newInstance. Button outcomes and verification results are reported through it;
     * when it is null, nothing is notified.
     */
    private var callback: RealNameCallback? = null

    companion object {
        /**
         * create instance
         */
        fun newInstance(
            isTapUser: Boolean,
            useManual: Boolean,
            callback: RealNameCallback? = null
        ): RealNameDialog {
            // The flags go into the arguments bundle, which BaseAuthDialog requires: without
            // arguments it dismisses before inflating.
            val dialog = RealNameDialog()
            val arguments = Bundle().apply {
                putBoolean(ExtraKeys.IS_TAP_USER_KEY, isTapUser)
                putBoolean(ExtraKeys.USE_MANUAL_KEY, useManual)
            }
            dialog.arguments = arguments
            dialog.callback = callback
            return dialog
        }
    }

    /**
     * start real name verify
     */
    private fun startRealNameVerify() {
        RealNameApi.verify(activity, object : RealNameListener {
            // A success and a verification result both close the dialog. onConfirm only forwards
            // the event and leaves the dialog open.
            override fun onSuccess() {
                callback?.onDismiss(true)
                dismissAllowingStateLoss()
            }


            override fun onResult(identifyState: IdentityVerifyState) {
                callback?.onVerifyResult(identifyState)
                dismissAllowingStateLoss()
            }

            override fun onConfirm() {
                callback?.onConfirm()
            }

            // Cancel and error leave the dialog open and re-enable confirm so that the user can
            // try again.
            override fun onCancel() {
                setConfirmClickable(true)
            }

            override fun onError(t: Throwable?) {
                setConfirmClickable(true)
            }

        })
    }

    /**
     * True only for a non-Tap user with manual enabled, for example tapUser=false and
     * useManual=true. With tapUser=true it is false whatever useManual is.
     */
    private fun isManualOnly(): Boolean = !this.tapUser && this.useManual

    /**
     * set confirm button clickable
     */
    private fun setConfirmClickable(clickable: Boolean) {
        confirmView?.isClickable = clickable
    }

    /**
     * close button click
     */
    private fun onCloseClick(view: View?) {
        callback?.onReject()
        dismissAllowingStateLoss()
    }

    /**
     * confirm button click
     */
    private fun onConfirmClick(view: View?) {
        // Disabling the button first stops repeated taps from starting another verification until
        // the listener reports cancel or error.
        setConfirmClickable(false)
        startRealNameVerify()
    }

    /**
     * reject button click
     */
    private fun onRejectClick(view: View?) {
        callback?.onDismiss(false)
        dismissAllowingStateLoss()
    }

    /**
     * on web touch
     */
    private fun onWebTouch(view: View?, event: MotionEvent): Boolean {
        // Only move events that carry batched history are examined. The oldest and newest
        // historical Y in the batch give the swipe direction.
        if (event.action == MotionEvent.ACTION_MOVE && event.historySize > 0) {
            val lastEventY: Float = event.getHistoricalY(event.historySize - 1)
            val firstEventY: Float = event.getHistoricalY(0)
            // A finger moving down scrolls content toward its top, so direction -1 is probed; a
            // finger moving up probes direction 1.
            val swipingToBottom = lastEventY > firstEventY
            val webCanScroll = webView?.canScrollVertically(if (swipingToBottom) -1 else 1)
            val dialogCanScroll = scrollView?.canScrollVertically(if (swipingToBottom) -1 else 1)

            // Swiping down while the WebView is already at its top sets the disallow flag to
            // false, so the parent may intercept. If only the ScrollView is at its top, the
            // WebView keeps the gesture.
            if (swipingToBottom
                && (webView?.scrollY == 0 || scrollView!!.scrollY == 0)
            ) {
                // disallow scroll parent
                webView?.requestDisallowInterceptTouchEvent(webView?.scrollY != 0)
                return false
            }
            // Otherwise the parent is blocked unless the WebView cannot scroll further that way
            // and the ScrollView can. For example, web content at its bottom while the dialog
            // still has room hands the swipe to the ScrollView. Returning false lets the WebView
            // handle the event as well.
            webView?.requestDisallowInterceptTouchEvent(!(webCanScroll != true && dialogCanScroll == true))
            return false

        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.dialog_real_name

    override fun readArguments(arguments: Bundle) {
        this.tapUser = arguments.getBoolean(ExtraKeys.IS_TAP_USER_KEY)
        this.useManual = arguments.getBoolean(ExtraKeys.USE_MANUAL_KEY)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View?) {
        if (view == null) return
        scrollView = view as? ScrollView

        titleView = view.findViewById(R.id.tv_title)
        closeView = view.findViewById(R.id.iv_close)
        webView = view.findViewById(R.id.web_content)
        confirmView = view.findViewById(R.id.tv_confirm)
        cancelView = view.findViewById(R.id.tv_cancel)

        closeView.applyStyle()
        closeView?.setOnClickListener { view -> onCloseClick(view) }
        confirmView?.setOnClickListener { view -> onConfirmClick(view) }
        cancelView?.setOnClickListener { view -> onRejectClick(view) }
        webView?.setOnTouchListener { view, motionEvent ->
            onWebTouch(view, motionEvent)
        }

        // If no prompt is configured, the block below is skipped: the layout texts stay as defined
        // and the cancel button is not hidden.
        val prompt = RealNameStore.getRealNameConfig()?.realNameText?.tapAuth
        ComplianceLog.logInfo("authorization web content: prompt=" + prompt)
        prompt?.let {
            this.titleView?.text = it.title
            val content: String = it.content ?: ""
            ComplianceLog.logInfo("authorization web content: $content")
            // The HTML is loaded with a null base URL, so it is rendered from the string alone.
            this.webView?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            this.confirmView?.text = it.confirmText
            this.cancelView?.text = it.cancelText
            // Cancel stays visible only in the manual-only case; otherwise only confirm and close
            // remain.
            if (!isManualOnly()) {
                cancelView.hide()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The WebView is destroyed and its reference dropped when the fragment is destroyed.
            // Any failure is printed and not rethrown.
            this.webView?.run {
                destroy()
                webView = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
