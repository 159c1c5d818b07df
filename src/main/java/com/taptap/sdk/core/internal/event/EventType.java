package com.taptap.sdk.core.internal.event;

/**
 * TapEvent type, Use internally only.
 */
public enum EventType {
    /**
     * Device and user constants share the strings initialise, update and add, so getType alone
     * cannot tell them apart.
     */
    TRACK("track"),
    DEVICE_INITIALISE("initialise"),
    DEVICE_UPDATE("update"),
    DEVICE_ADD("add"),
    USER_INITIALISE("initialise"),
    USER_UPDATE("update"),
    USER_ADD("add"),
    ;

    @annotations.NonNull2
    private final String type;

    EventType(String type) {
        this.type = type;
    }

    @annotations.NonNull2
    public final String getType() {
        return type;
    }
}
