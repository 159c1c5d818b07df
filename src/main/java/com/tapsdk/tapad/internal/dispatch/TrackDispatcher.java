/*
 * Hands ad tracking URLs to one background TrackerThread, which is started once when the class
 * loads and is shared by every call. Callers get the single instance through getInstance. The
 * private helpers drop null or empty URLs, then choose track, trackWithParams or trackWithEvents
 * depending on whether params or events are present. reportInteraction returns at once when info
 * is null. Otherwise it passes urls through ListUtils.limit with the argument 3 and forwards the
 * result with or without events.
 */
package com.tapsdk.tapad.internal.dispatch;

import com.tapsdk.tapad.internal.utils.ListUtils;
import com.tapsdk.tapad.model.entities.AdEvent;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.util.List;
import java.util.Map;

public class TrackDispatcher {
    static TrackerThread trackThread;

    static {
        // The thread is started here, so it already runs before the first URL is enqueued.
        trackThread = new TrackerThread("TapADTracker_Thread");
        trackThread.start();
    }

    private TrackDispatcher() {}

    public static TrackDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void enqueue(final String url) {
        if (url != null && url.length() != 0) {
            trackThread.track(url);
        }
    }

    private void enqueueWithParams(final String url, final Map<String, String> params) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (params == null || params.size() == 0) {
            trackThread.track(url);
            return;
        }
        trackThread.trackWithParams(url, params);
    }

    private void enqueueAll(final List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            enqueue(url);
        }
    }

    public void enqueueWithEvents(final String url, final Map<String, String> params, final List<AdEvent> events) {
        if (url == null || url.length() == 0) {
            return;
        }

        // With no events, params go through unchecked, so null or empty params still reach
        // trackWithParams; enqueueWithParams instead falls back to track.
        if (events == null || events.size() == 0) {
            trackThread.trackWithParams(url, params);
            return;
        }
        trackThread.trackWithEvents(url, params, events);
    }

    public void reportInteraction(List<String> urls, InteractionInfo info, List<AdEvent> adEvents) {
        if (!hasInfo(info)) {
            return;
        }
        List<String> urlList = ListUtils.limit(urls, 3);
        if (adEvents != null && adEvents.size() != 0) {
            enqueueAllWithEvents(urlList, null, adEvents);
        } else {
            enqueueAll(urlList);
        }
    }

    public void enqueueAllWithParams(final List<String> urls, final Map<String, String> params) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        for (String url : urls) {
            enqueueWithParams(url, params);
        }
    }

    public void enqueueAllWithEvents(final List<String> urls, final Map<String, String> params, final List<AdEvent> events) {
        if (events == null || events.size() == 0) {
            enqueueAllWithParams(urls, params);
            return;
        }

        for (String url : urls) {
            enqueueWithEvents(url, params, events);
        }
    }

    public boolean hasInfo(InteractionInfo info) {
        return info != null;
    }

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class.
     */
    static class InstanceHolder {
        static TrackDispatcher INSTANCE = new TrackDispatcher();
    }
}
