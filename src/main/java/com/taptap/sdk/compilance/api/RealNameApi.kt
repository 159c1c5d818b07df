package com.taptap.sdk.compilance.api

import android.app.Activity
import callback.RealNameListener

/**
 * Real-name verification through the logged-in account.
 */
internal object RealNameApi {
    fun verify(activity: Activity, listener: RealNameListener) {
        TODO("compliance issue")
    }
}
