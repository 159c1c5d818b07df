package com.tapsdk.tapad.internal.tracker.entities;

import com.tapsdk.tapad.model.entities.AdEvent;

import java.util.List;
import java.util.Map;

/**
 * One tracking URL to report, with its query params and events, and how often it was retried.
 */
public class TrackRecord {
    public final String url;
    public final Map<String, String> params;
    public final List<AdEvent> events;
    private int retryCount = 0;

    public TrackRecord(String url, Map<String, String> params) {
        this(url, params, null);
    }

    public TrackRecord(String url, Map<String, String> params, List<AdEvent> events) {
        this.url = url;
        this.params = params;
        this.events = events;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }
}
