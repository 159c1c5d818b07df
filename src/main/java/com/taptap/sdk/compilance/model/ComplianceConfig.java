package com.taptap.sdk.compilance.model;

public final class ComplianceConfig {
    /**
     * The messages of CountdownHandler: retry the heartbeat, tick a second, finish, show, expire.
     */
    public static final int MSG_RETRY = 0;
    public static final int MSG_TICK = 1;
    public static final int MSG_FINISH = 3;
    public static final int MSG_SHOW = 5;
    public static final int MSG_EXPIRE = 6;
    /**
     * One second in milliseconds, for turning second counts into milliseconds.
     */
    public static final long ONE_SECOND_MS = 1000L;
    public static final int MAX_ENTRIES = 120;

}
