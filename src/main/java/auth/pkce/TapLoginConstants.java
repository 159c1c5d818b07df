/*
 * Exposes one shared instance and a fixed "TapLogin" tag string through static fields.
 */
package auth.pkce;

import androidx.annotation.NonNull;

/**
 * Constants for TapLogin.
 */
public final class TapLoginConstants {
    /**
     * Private, so only the INSTANCE field below constructs it.
     */
    private TapLoginConstants() {}

    @NonNull
    public static final TapLoginConstants INSTANCE = new TapLoginConstants();

    @NonNull
    public static final String TAG = "TapLogin";
}
