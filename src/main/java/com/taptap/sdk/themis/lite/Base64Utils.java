/*
 * Turns Base64 text into a String using the platform default charset; malformed input makes
 * Base64.decode throw IllegalArgumentException.
 */
package com.taptap.sdk.themis.lite;

import android.util.Base64;

public final class Base64Utils {
    public static String decode(String value) {
        byte[] bytes = Base64.decode(value, Base64.DEFAULT);
        return new String(bytes);
    }
}
