// Stand-in for the banner ad SDK's banner adapter (outside this library).
package com.anythink.banner.unitgroup.api;

import com.anythink.core.common.c.e_2;

public class CustomBannerAdapter extends e_2 {
}
