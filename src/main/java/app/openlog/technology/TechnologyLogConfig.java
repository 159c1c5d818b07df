/*
 * Supplies the host, log tag and upload path for technology log records by overriding LogConfig.
 * It picks hosts the same way as the business config, with the same host strings, and differs only
 * in its tag and in a path ending in -apm. host() reads mode and region on every call.
 */
package app.openlog.technology;

import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.openlog.internal.ServerRegion;
import com.taptap.sdk.openlog.internal.log.LogConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 技术日志配置
 */
public final class TechnologyLogConfig extends LogConfig {


    private TechnologyLogConfig() {
    }

    @NotNull
    public final static TechnologyLogConfig INSTANCE = new TechnologyLogConfig();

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
    String LOG_TAG = "TapLogTechnology";


    private final static
    @NotNull
    String LOG_PATH = "putrecords/tds/tapsdk-apm";


    @NotNull
    @Override
    public String host() {
        // Wins over region: development mode always gets RND_HOST.
        if (TapTapKit.INSTANCE.isRND()) {
            return RND_HOST;
        }
        int serverRegion = ServerRegion.Companion.current();
        // Region 1 maps to COM_HOST; every other value, such as 0, maps to CN_HOST.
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
