package app.constants;

import androidx.annotation.NonNull;

/**
 * Three verification status strings; compare them with equals, not identity.
 */
public final class VerifyStatus {
    @NonNull
    public static final String passValue = "pass";
    @NonNull
    public static final String waitingValue = "waiting";
    @NonNull
    public static final String failedValue = "failed";
}
