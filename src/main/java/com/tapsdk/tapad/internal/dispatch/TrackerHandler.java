/*
 * Runs tracking reports on the looper this handler is built with. postTrack and
 * postTrackWithEvents wrap their arguments in a TrackRecord and post it with code MSG_TRACK.
 * handleMessage ignores any payload that is not a TrackRecord and sends the rest to
 * dispatchRecord, which calls tryReport. tryReport gets the report client named AdRecord, appends
 * params to the URL and turns any events into a separate parameter map before reporting. Only
 * IOException and ReportException count as a failed report there; other exceptions reach the catch
 * in handleMessage and are printed, and the record is not requeued.
 */
package com.tapsdk.tapad.internal.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tapsdk.tapad.internal.tracker.entities.TrackRecord;
import com.tapsdk.tapad.internal.network.ReportClient;
import com.tapsdk.tapad.internal.network.util.UrlUtils;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.model.entities.AdEvent;
import http.ReportException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerHandler extends Handler {

    private static final String TAG = "TapADTrackerHandler";

    private static final int MSG_TRACK = 1;
    private static final int MSG_TRACK_WITH_EVENTS = 1;

    public TrackerHandler(Looper looper) {
        super(looper);
    }

    /**
     * Returns true only once client.report returns without throwing. The URL with params appended
     * is kept in a local, so record.url itself stays unchanged for a retry.
     */
    private boolean tryReport(TrackRecord record) {
        boolean result = false;
        ReportClient client = TapAdManager.getInstance().getReportClient("AdRecord");

        try {
            String rawUrl = record.url;

            Map<String, String> params = record.params;
            if (params != null) {
                rawUrl = UrlUtils.appendParams(rawUrl, params);
            }

            Log.d("TapADTracker", "url:" + rawUrl);

            Map<String, String> eventParams = new HashMap<>();
            List<AdEvent> events = record.events;
            if (events != null && events.size() > 0) {
                eventParams.putAll(UrlUtils.buildEventParams(record.events));
            }

            client.report(rawUrl, null, eventParams);
            result = true;
        } catch (IOException | ReportException ignore) {

        }

        return result;
    }

    public void dispatchRecord(TrackRecord record) {
        if (tryReport(record)) {
            return;
        }

        // A failed record is requeued only while its retry count is below 1, and the requeue
        // counts as its retry, so a failing URL is tried twice at most.
        if (record.getRetryCount() < 1) {
            record.increaseRetryCount();
            // A new pooled Message carries the same record object, so the raised retry count
            // travels with it and the next failure stops the loop.
            sendMessage(Message.obtain(this, MSG_TRACK, record));
        }
    }

    public void postTrack(String url, Map<String, String> params) {
        sendMessage(Message.obtain(this, MSG_TRACK, new TrackRecord(url, params)));
    }

    public void postTrackWithEvents(String url, Map<String, String> params, List<AdEvent> events) {
        sendMessage(Message.obtain(this, MSG_TRACK, new TrackRecord(url, params, events)));
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_TRACK:
                    if (!(msg.obj instanceof TrackRecord)) {
                        break;
                    }

                    TrackRecord record = (TrackRecord) msg.obj;
                    dispatchRecord(record);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
