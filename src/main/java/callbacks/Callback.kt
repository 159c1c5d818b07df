/*
 * The two outcomes of an asynchronous call: a result or a TapTapException.
 */
package callbacks

import com.taptap.sdk.kit.internal.exception.TapTapException

interface Callback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: TapTapException)
}
