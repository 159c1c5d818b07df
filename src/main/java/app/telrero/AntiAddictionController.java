/*
 * Declares an anti-addiction component that takes a Context at init, can be started, and reports
 * to a ResultCallback with type and result strings plus an isForceFinish flag.
 */
package app.telrero;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AntiAddictionController {

    /**
     * 初始化防沉迷
     */
    void init(@NotNull Context context);

    /**
     * 启动防沉迷
     */
    void start();

    /**
     * 添加监听
     */
    void setListener(@NotNull ResultCallback listener);


    interface ResultCallback {
        void onResult(@NotNull String type, @NotNull String result, boolean isForceFinish);
    }
}
