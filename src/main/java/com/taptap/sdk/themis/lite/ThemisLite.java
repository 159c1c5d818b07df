package com.taptap.sdk.themis.lite;

import android.content.Context;

/**
 * The device id module: its context, the lock that the delayed report waits on, and its start.
 */
public final class ThemisLite {

    public static volatile Context context;

    public static final Object lock = new Object();

    private ThemisLite() {
    }

    public static String getVendorName() {
        RomVendor vendor = RomDetector.getVendor();
        return vendor == null ? RomVendor.UnKnown.toString() : vendor.toString();
    }

    /**
     * Keeps the context, starts fetching the id, and reports the kept id and the vendor to the
     * callback once the id is kept or the delay has passed.
     */
    public static void start(Context ctx, boolean oaidEnabled, boolean gaidEnabled, long reportDelayMillis,
                             OaidCallback callback) {
        context = ctx.getApplicationContext();
        new OaidFetchThread(oaidEnabled, gaidEnabled).start();
        new Thread(new DelayedReportTask(reportDelayMillis, callback)).start();
    }
}
