package callback

import com.taptap.sdk.compilance.bean.IdentityVerifyState

/**
 * The steps of one real-name verification through the account.
 */
internal interface RealNameListener {
    fun onSuccess()

    fun onResult(identifyState: IdentityVerifyState)

    fun onConfirm()

    fun onCancel()

    fun onError(t: Throwable?)
}
