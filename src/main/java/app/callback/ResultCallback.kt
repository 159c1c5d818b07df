package app.callback

import com.taptap.sdk.kit.internal.exception.TapTapException

/**
 * The three outcomes of a login: success with its result, cancel by the user, or failure.
 */
interface ResultCallback<T> {
    fun onSuccess(result: T)

    fun onCancel()

    fun onFailure(exception: TapTapException)
}
