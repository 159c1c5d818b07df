// Stand-in for the banner ad SDK's unit group info (outside this library): ar() is the unit
// group's refresh interval in ms.
package com.anythink.core.common.g;

public final class bi {
    private final long interval;

    public bi(long interval) {
        this.interval = interval;
    }

    public long ar() {
        return interval;
    }
}
