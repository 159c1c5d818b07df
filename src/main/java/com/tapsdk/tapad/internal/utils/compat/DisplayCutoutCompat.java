package com.tapsdk.tapad.internal.utils.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around a display cutout; the setting exists from Android P on.
 */
public final class DisplayCutoutCompat {
    private DisplayCutoutCompat() {
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
