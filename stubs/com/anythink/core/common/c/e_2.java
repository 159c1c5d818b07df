// Stand-in for the banner ad SDK's base adapter (outside this library): it answers the unit group
// info that the run gave it.
package com.anythink.core.common.c;

import com.anythink.core.common.g.bi;

public class e_2 {
    private bi unitGroupInfo;

    public bi getUnitGroupInfo() {
        return unitGroupInfo;
    }

    public void setUnitGroupInfo(bi unitGroupInfo) {
        this.unitGroupInfo = unitGroupInfo;
    }
}
