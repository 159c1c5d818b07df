package com.taptap.sdk.compilance.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import callbacks.Callback
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.CountdownListener

class CountdownHandler(
    looper: Looper,
    private val delaySeconds: Int,
    private val callback: CountdownListener
) : Handler(looper) {
    /**
     * Every branch runs inside try/catch, so a throwing listener is logged and does not stop this
     * looper.
     */
    override fun handleMessage(msg: Message) {
        try {
            when (msg.what) {
                ComplianceConfig.MSG_RETRY -> {
                    // The looper recycles msg once this returns, and the retry answers later, so
                    // the callback keeps a copy.
                    callback.onRetry(RetryCallback(Message.obtain(msg), this))
                }

                // Re-posts itself every second until the listener reports it is done
                ComplianceConfig.MSG_TICK -> {
                    if (!callback.isDone()) {
                        // The message being handled is recycled by the looper after dispatch, so a
                        // fresh copy with the same what and target is posted instead of reusing
                        // it.
                        sendMessageDelayed(Message.obtain(msg), ComplianceConfig.ONE_SECOND_MS)
                    }
                }

                ComplianceConfig.MSG_FINISH -> {
                    callback.onFinish()
                }

                ComplianceConfig.MSG_SHOW -> {
                    callback.onShow()
                }

                ComplianceConfig.MSG_EXPIRE -> {
                    callback.onExpire()
                }

                else -> {}
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    private class RetryCallback(
        private val message: Message,
        private val handler: CountdownHandler
    ) : callbacks.Callback<Boolean> {
        override fun onFailure(exception: TapTapException) {}

        override fun onSuccess(result: Boolean) {
            onRetryResult(result)
        }

        // After a failure, posts a copy of the message flagged as a retry after the configured delay
        fun onRetryResult(success: Boolean) {
            if (success) return
            // Keeps the original what, so the copy is handled by the same branch again. For
            // example, delaySeconds = 5 posts it 5000 ms later.
            val retry = Message.obtain(message).apply {
                arg1 = 1
            }
            handler.sendMessageDelayed(retry, handler.delaySeconds * ComplianceConfig.ONE_SECOND_MS)
        }
    }

}
