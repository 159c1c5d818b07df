package app.telrero;

import android.content.Context;

import f2.d_2;

/**
 * Contract only; init, start and setListener carry no behaviour of their own here.
 */
public interface AntiAddictionController {

    /**
     * 初始化防沉迷
     */
    void init(@d_2 Context context);

    /**
     * 启动防沉迷
     */
    void start();

    /**
     * 添加监听
     */
    void setListener(@d_2 ResultCallback listener);


    interface ResultCallback {
        void onResult(@d_2 String type, @d_2 String result, boolean isForceFinish);
    }
}
