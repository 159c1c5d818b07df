package com.tapsdk.tapad.internal.dispatch;

import android.os.HandlerThread;

import com.tapsdk.tapad.model.entities.AdEvent;

import java.util.List;
import java.util.Map;

/**
 * The background thread whose TrackerHandler reports each queued record.
 */
public class TrackerThread extends HandlerThread {
    private TrackerHandler handler;

    public TrackerThread(String name) {
        super(name);
    }

    /**
     * Made on first use; getLooper waits until the started thread has its looper.
     */
    private synchronized TrackerHandler handler() {
        if (handler == null) {
            handler = new TrackerHandler(getLooper());
        }
        return handler;
    }

    public void track(String url) {
        handler().postTrack(url, null);
    }

    public void trackWithParams(String url, Map<String, String> params) {
        handler().postTrack(url, params);
    }

    public void trackWithEvents(String url, Map<String, String> params, List<AdEvent> events) {
        handler().postTrackWithEvents(url, params, events);
    }
}
