/*
 * Fixes the dialog width at 335 and height at 320, as floats.
 */
package com.taptap.sdk.compilance.widget.dialog;

public final class DialogSizes {
    public static final float DIALOG_WIDTH = 335F;
    public static final float DIALOG_HEIGHT = 320F;
}
