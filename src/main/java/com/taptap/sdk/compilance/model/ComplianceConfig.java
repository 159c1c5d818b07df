package com.taptap.sdk.compilance.model;

public final class ComplianceConfig {
    private static final int CODE_0 = 0;
    private static final int CODE_1 = 1;
    private static final int CODE_3 = 3;
    private static final int CODE_5 = 5;
    private static final int CODE_6 = 6;
    /**
     * One second in milliseconds, for turning second counts into milliseconds.
     */
    private static final long ONE_SECOND_MS = 1000L;
    public static final int MAX_ENTRIES = 120;

}
