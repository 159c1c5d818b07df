/*
 * Defines the event name strings that tag analytics records: charge, user login, device login,
 * device play-game and play-game. Each is a compile-time constant inlined into the classes that
 * use it.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class EventNames {

    private EventNames() {
    }

    /**
     * Stateless; every name is static.
     */
    @NotNull
    public final static EventNames INSTANCE = new EventNames();


    /**
     * 充值事件
     */
    public final static
    @NotNull
    String CHARGE_EVENT = "charge";


    /**
     * 注册事件
     */
    public final static
    @NotNull
    String USER_LOGIN_EVENT = "user_login";

    /**
     * 设备登录事件
     */
    public final static
    @NotNull
    String DEVICE_LOGIN_EVENT = "device_login";


    /**
     * 设备游戏事件
     */
    public final static
    @NotNull
    String DEVICE_PLAY_GAME_EVENT = "device_play_game";


    /**
     * 游戏事件
     */
    public final static
    @NotNull
    String PLAY_GAME_EVENT = "play_game";
}
