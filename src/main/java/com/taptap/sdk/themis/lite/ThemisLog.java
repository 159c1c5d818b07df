/*
 * A static front for android.util.Log under the tag ThemisLite, with debug, error, info, verbose
 * and warn levels, each in a plain and a format variant, plus an error variant that takes a
 * Throwable. Every method checks the private enabled flag first and returns at once while it is
 * false. The format variants build their text with String.format only after that check, and a bad
 * format string then throws IllegalFormatException.
 */
package com.taptap.sdk.themis.lite;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

public class ThemisLog {

    public static final String TAG = "ThemisLite";

    /**
     * Starts false, and while it stays false no message is built or written.
     */
    private static boolean enabled = false;

    public static void init(@NonNull Context context) {
    }

    public static void logDebug(String message) {
        if (!enabled) {
            return;
        }
        Log.d(TAG, message);
    }

    public static void logDebugf(String format, Object... args) {
        if (!enabled) {
            return;
        }
        // Formatting runs only after the enabled check, so a disabled logger spends nothing on
        // building the string.
        Log.d(TAG, String.format(format, args));
    }

    public static void logError(String message) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, message);
    }

    public static void logErrorWithThrowable(String message, Throwable t) {
        if (!enabled) {
            return;
        }
        // Passing the Throwable makes Log add its stack trace to the entry.
        Log.e(TAG, message, t);
    }

    public static void logErrorf(String format, Object... args) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, String.format(format, args));
    }

    public static void logInfo(String message) {
        if (!enabled) {
            return;
        }
        Log.i(TAG, message);
    }

    public static void logInfof(String format, Object... args) {
        if (!enabled) {
            return;
        }
        Log.i(TAG, String.format(format, args));
    }

    public static void logVerbose(String message) {
        if (!enabled) {
            return;
        }
        Log.v(TAG, message);
    }

    public static void logVerbosef(String format, Object... args) {
        if (!enabled) {
            return;
        }
        Log.v(TAG, String.format(format, args));
    }

    public static void logWarn(String message) {
        if (!enabled) {
            return;
        }
        Log.w(TAG, message);
    }

    public static void logWarnf(String format, Object... args) {
        if (!enabled) {
            return;
        }
        Log.w(TAG, String.format(format, args));
    }
}
