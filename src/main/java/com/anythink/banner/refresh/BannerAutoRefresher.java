/*
 * Schedules repeated refreshes of a banner view that it holds only through a weak reference. start
 * looks up the configuration for the stored placement id. If that record exists and its af() value
 * is 1, start chooses an interval and starts a timer that runs refreshTask; stop cancels the timer
 * and discards it. When the task fires, it clears the refreshing flag and asks the view to
 * refresh, or stops the timer if the view has been collected. setPlacementId, and setAdapter when
 * the adapter's own interval should apply, must be called before start.
 */
package com.anythink.banner.refresh;

import android.text.TextUtils;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.common.c.s_2;
import com.anythink.core.common.g.bi;
import com.anythink.core.common.q.c_2;
import com.anythink.core.d.j_2;
import com.anythink.core.d.l_2;

import java.lang.ref.WeakReference;

public class BannerAutoRefresher {
    String placementId;
    CustomBannerAdapter adapter;


    public final void setAdapter(CustomBannerAdapter customBannerAdapter) {
        this.adapter = customBannerAdapter;
    }

    c_2 timer;
    private boolean refreshing = false;
    private Runnable refreshTask;
    WeakReference<com.anythink.banner.a.c_2> viewRef;


    public BannerAutoRefresher(com.anythink.banner.a.c_2 bannerView) {
        // The weak reference lets the view be collected while this refresher still holds it.
        this.viewRef = new WeakReference<>(bannerView);
        this.refreshTask = new Runnable() {
            @Override
            public final void run() {
                // Only start sets this flag, so isRefreshing reports false after the first tick
                // until start is called again.
                refreshing = false;
                refreshView();
            }
        };
    }

    public final synchronized void start() {
        if (TextUtils.isEmpty(this.placementId)) {
            return;
        }
        j_2 placementInfo = l_2.a(s_2.a().f()).a(placementId);
        // A repeated start cancels the old timer even when the checks below then fail and no new
        // timer starts.
        if (timer != null) {
            stop();
        }
        if (placementInfo == null || placementInfo.af() != 1) {
            return;
        }
        refreshing = true;
        long interval = 0;
        // The adapter's unit-group interval applies only when c() is 2; a missing adapter or
        // group, or a zero interval, falls back to ag().
        if (placementInfo.c() == 2 && adapter != null) {
            bi unitGroupInfo = adapter.getUnitGroupInfo();
            if (unitGroupInfo != null) {
                interval = unitGroupInfo.ar();
            }
        }
        if (interval <= 0) {
            interval = placementInfo.ag();
        }
        // Example: an ag() of 1500 becomes 2000, while 30000 is used unchanged.
        if (interval <= 2000) {
            interval = 2000;
        }
        (timer = new c_2(interval, this.refreshTask, (byte) 0)).a();
    }

    private void refreshView() {
        com.anythink.banner.a.c_2 bannerView;
        if (viewRef != null) {
            bannerView = viewRef.get();
        } else {
            bannerView = null;
        }
        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        } else {
            // With the view gone, no further ticks are useful, so the timer is cancelled from
            // within its own task.
            stop();
        }
    }

    /**
     * Both this method and start are synchronized, so a stop coming from a tick cannot run between
     * start cancelling the old timer and storing the new one.
     */
    public final synchronized void stop() {
        if (timer != null) {
            timer.c();
        }
        timer = null;
    }


    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

}
