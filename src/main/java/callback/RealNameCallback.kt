package callback

import com.taptap.sdk.compilance.bean.IdentityVerifyState

/**
 * How the real-name dialog ends: verified, dismissed, confirmed or rejected.
 */
internal interface RealNameCallback {
    fun onDismiss(success: Boolean)

    fun onVerifyResult(identifyState: IdentityVerifyState)

    fun onConfirm()

    fun onReject()
}
