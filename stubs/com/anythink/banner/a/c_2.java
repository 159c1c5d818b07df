// Stand-in for the banner ad SDK's banner view (outside this library): it counts its refreshes.
package com.anythink.banner.a;

public class c_2 {
    private int refreshCount = 0;

    public void timeUpRefreshView() {
        refreshCount++;
    }

    public int getRefreshCount() {
        return refreshCount;
    }
}
