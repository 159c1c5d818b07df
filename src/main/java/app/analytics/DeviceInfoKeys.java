/*
 * Collects the field names used as keys for device, operating system, network, identity and event
 * data in analytics records; it holds no logic. Every key is a static final String set from a
 * literal, so it is a compile-time constant that the Java compiler copies into each class that
 * reads it. A changed value therefore reaches callers only once they are recompiled. A private
 * constructor plus a single INSTANCE give the class the shape of a Kotlin object.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * 设备信息中的字段 key
 */
public final class DeviceInfoKeys {

    /**
     * Private, so INSTANCE is the only object of this class that can exist.
     */
    private DeviceInfoKeys() {
    }


    /**
     * Holds no state: every key is static, so reading a key through INSTANCE or through the class
     * name gives the same string.
     */
    @NotNull
    public final static DeviceInfoKeys INSTANCE = new DeviceInfoKeys();


    /**
     * SDK 版本号
     */
    public final static
    @NotNull
    String SDK_VERSION_KEY = "sdk_version";


    /**
     * 网络类型
     * <p>
     * wifi 和 移动网络1g 2g 3g 4g 5g
     */
    public final static
    @NotNull
    String NETWORK_TYPE_KEY = "network_type";


    /**
     * 运营商（中国移动、中国联通、中国电信、其他）
     */
    public final static
    @NotNull
    String MOBILE_TYPE_KEY = "mobile_type";

    /**
     * cpu 占用率
     */
    public final static
    @NotNull
    String CPU_KEY = "cpu";

    /**
     * 内存占用情况
     */
    public final static
    @NotNull
    String RAM_KEY = "ram";

    /**
     * 存储器占用情况
     */
    public final static
    @NotNull
    String ROM_KEY = "rom";

    /**
     * 手机内存大小
     */
    public final static
    @NotNull
    String TOTAL_RAM_KEY = "total_ram";

    /**
     * 手机存储器大小
     */
    public final static
    @NotNull
    String TOTAL_ROM_KEY = "total_rom";

    /**
     * 硬件信息
     */
    public final static
    @NotNull
    String HARDWARE_KEY = "hardWare";

    /**
     * 系统语言
     */
    public final static
    @NotNull
    String LANG_SYSTEM_KEY = "lang_system";

    /**
     * 操作系统类型  Android iOS
     */
    public final static
    @NotNull
    String OS_TYPE_KEY = "os_type";

    /**
     * 操作系统的相对品牌 HMS ANDROID IOS
     */
    public final static
    @NotNull
    String MOS_KEY = "mos";

    /**
     * 操作系统的版本名
     */
    public final static
    @NotNull
    String MOSV_KEY = "mosv";

    /**
     * 操作系统的API版本
     */
    public final static
    @NotNull
    String MOSS_KEY = "moss";

    /**
     * APK 渠道号
     */
    public final static
    @NotNull
    String CHANNEL_KEY = "channel";

    /**
     * 登录类型
     */
    public final static
    @NotNull
    String LOGIN_TYPE_KEY = "login_type";


    /**
     * 日志id
     */
    public final static
    @NotNull
    String T_LOG_ID_KEY = "t_log_id";

    /**
     * session_id
     */
    public final static
    @NotNull
    String SESSION_UUID_KEY = "session_uuid";


    /**
     * 时间戳
     */
    public final static
    @NotNull
    String TIMESTAMP_KEY = "timestamp";

    /**
     * 事件索引
     */
    public final static
    @NotNull
    String EVENT_INDEX_KEY = "event_index";

    /**
     * 是否沙盒版本
     */
    public final static
    @NotNull
    String TAP_SANDBOX_KEY = "tap_sandbox";

    /**
     * 唯一用户标识
     */
    public final static
    @NotNull
    String OPEN_ID_KEY = "open_id";

    /**
     * 自动打点
     */
    public final static
    @NotNull
    String IS_AUTO_LOG_KEY = "is_automatically_log";

    /**
     * 是否是模拟器
     */
    public final static
    @NotNull
    String EMULATOR_KEY = "emulator";


    /**
     * 事件前缀
     */
    public final static
    @NotNull
    String TYPE_KEY = "type";

    /**
     * 事件类型
     */
    public final static
    @NotNull
    String NAME_KEY = "name";


    /**
     * 事件的 event 里面的 client_id
     */
    public final static
    @NotNull
    String CLIENT_ID_KEY = "client_id";


    /**
     * 事件的 event 里面的 device_id
     */
    public final static
    @NotNull
    String DEVICE_ID_KEY = "device_id";

    /**
     * 事件的 event 里面的 user_id
     */
    public final static
    @NotNull
    String USER_ID_KEY = "user_id";

    /**
     * 事件的 event 里面的 properties
     */
    public final static
    @NotNull
    String PROPERTIES_KEY = "properties";

    /**
     * 事件的 event 里面的 properties 中的 tap_did
     */
    public final static
    @NotNull
    String TAP_DID_KEY = "tap_did";


    /**
     * Key "device_id1"; the numbered device keys here are device_id1, device_id2 and device_id5,
     * each a field of its own.
     */
    public final static
    @NotNull
    String DEVICE_ID1_KEY = "device_id1";


    /**
     * Differs from DEVICE_ID_KEY ("device_id") by one character, so a writer must use the exact
     * constant the reader expects.
     */
    public final static
    @NotNull
    String DEVICE_ID2_KEY = "device_id2";

    public final static
    @NotNull
    String ANDROID_ID_KEY = "android_id";


    /**
     * "oaid" and CAID_KEY's "caid" differ only in the first letter, so a slip swaps the two fields
     * without any error.
     */
    public final static
    @NotNull
    String OAID_KEY = "oaid";

    public final static
    @NotNull
    String DEVICE_ID5_KEY = "device_id5";


    public final static
    @NotNull
    String CAID_KEY = "caid";

    public final static
    @NotNull
    String GID_KEY = "gid";

    /**
     * Key "os", a field separate from "os_type", "mos" and "mosv"; filling one does not fill the
     * others.
     */
    public final static
    @NotNull
    String OS_KEY = "os";

    /**
     * 设备型号
     */
    public final static
    @NotNull
    String DEVICE_MODEL_KEY = "device_model";


    /**
     * Key "dv", separate from "device_model" under DEVICE_MODEL_KEY.
     */
    public final static
    @NotNull
    String DV_KEY = "dv";

    /**
     * 设备品牌
     */
    public final static
    @NotNull
    String MD_KEY = "md";


    /**
     * Key "install_uuid", kept apart from "persist_uuid" and "session_uuid" as three distinct
     * fields.
     */
    public final static
    @NotNull
    String INSTALL_UUID_KEY = "install_uuid";

    public final static
    @NotNull
    String PERSIST_UUID_KEY = "persist_uuid";

    /**
     * 日志 屏幕宽度
     */
    public final static
    @NotNull
    String WIDTH_KEY = "width";

    /**
     * 日志 屏幕高度
     */
    public final static
    @NotNull
    String HEIGHT_KEY = "height";

    /**
     * 操作系统版本名
     */
    public final static
    @NotNull
    String SV_KEY = "sv";


    public final static
    @NotNull
    String PROVIDER_KEY = "provider";


    /**
     * Key "app_version", a different field from "sdk_version" under SDK_VERSION_KEY.
     */
    public final static
    @NotNull
    String APP_VERSION_KEY = "app_version";


}
