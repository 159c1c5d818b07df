package compliance

import callbacks.Callback

/**
 * What CountdownHandler's messages call: 0 retry, 1 tick, 3 finish, 5 show, 6 expire.
 */
interface CountdownListener {
    fun onRetry(callback: Callback<Boolean>)

    fun isDone(): Boolean

    fun onFinish()

    fun onShow()

    fun onExpire()
}
