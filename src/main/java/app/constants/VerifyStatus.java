package app.constants;

import annotations.NonNull2;

/**
 * Three verification status strings; compare them with equals, not identity.
 */
public final class VerifyStatus {
    @NonNull2
    public static final String passValue = "pass";
    @NonNull2
    public static final String waitingValue = "waiting";
    @NonNull2
    public static final String failedValue = "failed";
}
