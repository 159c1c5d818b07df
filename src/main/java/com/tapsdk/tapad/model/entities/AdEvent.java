package com.tapsdk.tapad.model.entities;

/**
 * An ad event that travels with a tracking report, as a name and its value.
 */
public class AdEvent {
    public final String name;
    public final String value;

    public AdEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
