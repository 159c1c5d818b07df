// Stand-in for the banner ad SDK's core (outside this library): it holds the context that the run
// hands it. Only the members that BannerAutoRefresher calls, plus the run's setter.
package com.anythink.core.common.c;

import android.content.Context;

public final class s_2 {
    private static final s_2 INSTANCE = new s_2();
    private Context context;

    public static s_2 a() {
        return INSTANCE;
    }

    public Context f() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
