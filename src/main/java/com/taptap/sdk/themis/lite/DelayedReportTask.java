/*
 * A Runnable that waits on ThemisLite.lock for a set time, then reads a cached identifier from the
 * app's private SharedPreferences and passes it, and then the vendor name, to an OaidCallback. The
 * wait can end early if another thread notifies the same lock. If ThemisLite.context is null, the
 * callback receives an empty string.
 */
package com.taptap.sdk.themis.lite;

import android.content.Context;

public final class DelayedReportTask implements Runnable {

    public final long delayMillis;
    public final OaidCallback callback;

    public DelayedReportTask(long delayMillis, OaidCallback callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (ThemisLite.lock) {
            try {
                // wait releases the lock while it waits and takes it back before continuing; a
                // delay of 0 waits until notified.
                ThemisLite.lock.wait(delayMillis);
                ThemisLog.logDebug(Base64Utils.decode(""));
                Context ctx = ThemisLite.context;
                String oaidValue = "";
                if (ctx != null) {
                    oaidValue = ctx.getSharedPreferences(Base64Utils.decode(""), Context.MODE_PRIVATE)
                            .getString(Base64Utils.decode(""), "");
                }
                this.callback.onOaidCached(oaidValue);
                this.callback.onVendorReported(ThemisLite.getVendorName());
            } catch (InterruptedException e) {
                // On interrupt neither callback method runs.
                ThemisLog.logDebug(Base64Utils.decode("") + e.getMessage());
            }
        }
    }
}
