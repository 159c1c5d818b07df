// Stand-in for the banner ad SDK's timer (outside this library): a() runs the runnable once after
// the interval on the main looper, c() cancels it.
package com.anythink.core.common.q;

import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Runnable runnable;

    public c_2(long interval, Runnable runnable, byte unused) {
        this.interval = interval;
        this.runnable = runnable;
    }

    public void a() {
        MAIN.postDelayed(runnable, interval);
    }

    public void c() {
        MAIN.removeCallbacks(runnable);
    }
}
