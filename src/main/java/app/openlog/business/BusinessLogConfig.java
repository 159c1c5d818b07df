/*
 * Supplies the host, log tag and upload path for business log records by overriding LogConfig.
 * host() reads the development mode and the region on every call rather than caching them.
 */
package app.openlog.business;

import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.openlog.internal.ServerRegion;
import com.taptap.sdk.openlog.internal.log.LogConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 业务日志配置
 */
public final class BusinessLogConfig extends LogConfig {

    private BusinessLogConfig() {
    }

    @NotNull
    public final static BusinessLogConfig INSTANCE = new BusinessLogConfig();


    private final static
    @NotNull
    String CN_HOST = "log-primary.example";

    private final static
    @NotNull
    String COM_HOST = "log-global.example";

    private final static
    @NotNull
    String RND_HOST = "log-dev.example";

    private final static
    @NotNull
    String LOG_TAG = "TapLogBusiness";

    private final static
    @NotNull
    String LOG_PATH = "putrecords/tds/tapsdk";


    @NotNull
    @Override
    public String host() {
        // Checked before region, so in development mode the development host is always returned.
        if (TapTapKit.INSTANCE.isRND()) {
            return RND_HOST;
        }
        int serverRegion = ServerRegion.Companion.current();
        // Only region 1 picks COM_HOST; 0 or any other value falls back to CN_HOST.
        return serverRegion == 1 ? COM_HOST : CN_HOST;
    }

    @NotNull
    @Override
    public String tag() {
        return LOG_TAG;
    }

    @NotNull
    @Override
    public String path() {
        return LOG_PATH;
    }

}
