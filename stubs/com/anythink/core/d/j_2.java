// Stand-in for the banner ad SDK's placement settings (outside this library): af() is 1 when
// auto-refresh is on, c() the refresh source, ag() the placement's interval in ms.
package com.anythink.core.d;

public final class j_2 {
    private final int autoRefresh;
    private final int source;
    private final long interval;

    public j_2(int autoRefresh, int source, long interval) {
        this.autoRefresh = autoRefresh;
        this.source = source;
        this.interval = interval;
    }

    public int af() {
        return autoRefresh;
    }

    public int c() {
        return source;
    }

    public long ag() {
        return interval;
    }
}
