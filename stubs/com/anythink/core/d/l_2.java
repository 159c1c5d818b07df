// Stand-in for the banner ad SDK's placement store (outside this library): it answers the settings
// that the run put in for a placement id, or null.
package com.anythink.core.d;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class l_2 {
    private static final l_2 INSTANCE = new l_2();
    private final ConcurrentHashMap<String, j_2> placements = new ConcurrentHashMap<>();

    public static l_2 a(Context context) {
        return INSTANCE;
    }

    public j_2 a(String placementId) {
        return placementId == null ? null : placements.get(placementId);
    }

    public void put(String placementId, j_2 settings) {
        placements.put(placementId, settings);
    }
}
