/*
 * A background thread that first runs vendor detection, then asks ThemisOAID for an identifier
 * until a valid one comes back, sleeping ten minutes after each invalid result. If both flags are
 * false, the loop is skipped and id stays null.
 */
package com.taptap.sdk.themis.lite;

import android.util.Log;

public final class OaidFetchThread extends Thread {

    public final boolean oaidEnabled;
    public final boolean gaidEnabled;

    public OaidFetchThread(boolean oaidEnabled, boolean gaidEnabled) {
        this.oaidEnabled = oaidEnabled;
        this.gaidEnabled = gaidEnabled;
    }

    @Override
    public final void run() {
        RomDetector.detectVendor();
        String id = null;

        while (oaidEnabled || gaidEnabled) {
            try {
                id = ThemisOAID.fetchId(ThemisLite.context, oaidEnabled, gaidEnabled);
                if (!ThemisOAID.isInvalid(id)) {
                    break;
                }

                // Retry after ten minutes.
                Thread.sleep(600000L);
            } catch (InterruptedException e) {
                // An interrupt skips the rest of the sleep and goes straight to the next attempt.
                Log.d(ThemisLog.TAG, Base64Utils.decode("") + e.toString());
            }
        }

        ThemisLog.logDebug(Base64Utils.decode("") + Thread.currentThread().getName() + Base64Utils.decode("") + id);
    }
}
