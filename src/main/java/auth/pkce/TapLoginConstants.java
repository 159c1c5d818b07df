package auth.pkce;

import annotations.NonNull2;

/**
 * Constants for TapLogin.
 */
public final class TapLoginConstants {
    /**
     * Private constructor, so INSTANCE is the only instance this class creates.
     */
    private TapLoginConstants() {}

    @NonNull2
    public static final TapLoginConstants INSTANCE = new TapLoginConstants();

    @NonNull2
    public static final String TAG = "TapLogin";
}
