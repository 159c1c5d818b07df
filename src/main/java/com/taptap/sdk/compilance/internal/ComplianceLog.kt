/*
 * Routes debug, info and error messages to the shared Logger, all tagged with TAG.
 */
package com.taptap.sdk.compilance.internal

import logging.Logger

internal const val TAG = "TapComplianceLog"

internal object ComplianceLog {
    internal fun logDebug(msg: String) {
        Logger.d(TAG, msg)
    }

    internal fun logError(msg: String?, t: Throwable) {
        Logger.e(TAG, msg, t)
    }

    internal fun logInfo(msg: String) {
        Logger.i(TAG, msg)
    }
}
