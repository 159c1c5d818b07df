/*
 * Small Android helpers for the compliance code: coroutine launchers that run a suspend block on
 * IO or the main thread, optionally after a delay, and return the Job so callers can cancel it,
 * plus dialog, window and random-string utilities.
 */
package com.taptap.sdk.compilance.extensions

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.Window
import com.taptap.sdk.compilance.internal.ioScope
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspends the caller until the block finishes on the main dispatcher, then resumes on the
 * caller's original context.
 */
internal suspend fun dispatchMain(
    block: suspend () -> Unit
) {
    withContext(Dispatchers.Main) {
        block()
    }
}

@SuppressLint("DiscouragedApi")
internal fun Dialog.hideTitleDivider() {
    // If the divider id is not found, findViewById yields null and the non-null View assignment
    // throws, which is caught here and only printed.
    runCatching<Unit> {
        val dividerID = context.resources.getIdentifier(
            "android:id/titleDivider",
            null,
            null
        )
        val divider: View = findViewById<View>(dividerID)
        divider.setBackgroundColor(Color.TRANSPARENT)
    }.onFailure {
        it.printStackTrace()
    }
}

/**
 * Each character is drawn independently from 36 lowercase letters and digits, so randomString(4)
 * gives something like "k3z9"; a zero or negative length yields an empty string.
 */
internal fun randomString(length: Int): String {
    val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
    val random = Random.Default
    val sb = StringBuffer()
    repeat(length) {
        val index = random.nextInt(chars.length)
        sb.append(chars[index])
    }
    return sb.toString()
}

internal fun Window.hideNavBar() {
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    // Hide the navigation bar again whenever the system UI visibility changes
    decorView.setOnSystemUiVisibilityChangeListener {
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

/**
 * The explicit Dispatchers.IO overrides any dispatcher ioScope carries, while the job still
 * belongs to ioScope.
 */
fun runAsync(block: suspend () -> Unit): Job =
    ioScope.launch(Dispatchers.IO) { block() }

fun runOnMain(block: suspend () -> Unit): Job =
    runOnMainWithDelay(0, block)

fun runOnMainWithDelay(delayMillis: Long = 0, block: suspend () -> Unit): Job =
    ioScope.launch(Dispatchers.Main) {
        // With the default of 0, delay returns without suspending, so the block is simply posted
        // to the main dispatcher.
        delay(delayMillis)
        block()
    }
