/*
 * Maps each internal event kind to its type string. Device and user kinds share the strings
 * initialise, update and add, so getType alone cannot tell them apart.
 */
package com.taptap.sdk.core.internal.event;

import androidx.annotation.NonNull;

/**
 * TapEvent type, Use internally only.
 */
public enum EventType {
    TRACK("track"),
    DEVICE_INITIALISE("initialise"),
    DEVICE_UPDATE("update"),
    DEVICE_ADD("add"),
    USER_INITIALISE("initialise"),
    USER_UPDATE("update"),
    USER_ADD("add"),
    ;

    @NonNull
    private final String type;

    EventType(String type) {
        this.type = type;
    }

    @NonNull
    public final String getType() {
        return type;
    }
}
