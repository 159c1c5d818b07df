/*
 * Collects string keys for device, app, SDK, network, locale and user or device identifier fields
 * as non-null static constants. A singleton instance sits behind a private constructor, and two
 * deprecated methods have empty bodies. Each value is a literal, and several of the literals are
 * short codes that differ from their field names.
 */
package app.device;

import androidx.annotation.NonNull;

import kotlin.Deprecated;

public final class DeviceInfoKeys {

    /**
     * These are compile-time constant strings, so Java copies their literals into calling code at
     * compile time; after a value changes, callers keep the old literal until they are recompiled.
     */
    @NonNull
    public static final String osName = "os";
    @NonNull
    public static final String sdkVersion = "sv";
    @NonNull
    public static final String screenWidth = "width";
    @NonNull
    public static final String screenHeight = "height";
    @NonNull
    public static final String romSize = "rom";
    @NonNull
    public static final String ramSize = "ram";
    @NonNull
    public static final String totalRomSize = "total_rom";
    @NonNull
    public static final String totalRamSize = "total_ram";
    @NonNull
    public static final String hardware = "hardware";
    /**
     * The class does not check that the literals are distinct; if two constants shared a value,
     * their entries would collide in any map keyed by these strings.
     */
    @NonNull
    public static final String tdsUserId = "tds_user_id";
    @NonNull
    public static final String openId = "open_id";
    @NonNull
    public static final String networkType = "network_type";
    @NonNull
    public static final String mobileType = "mobile_type";
    @NonNull
    public static final String pSessionId = "p_session_id";
    @NonNull
    public static final String traceLogId = "t_log_id";
    @NonNull
    public static final String timezone = "timezone";
    @NonNull
    public static final String timestamp = "timestamp";
    @NonNull
    public static final String appPackageName = "app_package_name";
    @NonNull
    public static final String appVersion = "app_version";
    @NonNull
    public static final String appVersionCode = "app_version_code";
    /**
     * This key is separate from appPackageName, and the two carry different literals, so code
     * reading one will not find a value stored under the other.
     */
    @NonNull
    public static final String packageName = "pn";
    @NonNull
    public static final String tapsdkProject = "tapsdk_project";
    @NonNull
    public static final String tapsdkVersion = "tapsdk_version";
    @NonNull
    public static final String tapsdkArtifact = "tapsdk_artifact";
    @NonNull
    public static final String platform = "platform";
    @NonNull
    public static final String trackCode = "track_code";
    @NonNull
    public static final String sdkLocale = "sdk_locale";
    @NonNull
    public static final String gameUserId = "game_user_id";
    /**
     * The literal here is short and differs from the field name, so code matching on raw strings
     * must use the literal rather than the field name.
     */
    @NonNull
    public static final String gameId = "gid";
    @NonNull
    public static final String deviceId = "device_id";
    @NonNull
    public static final String installUuid = "install_uuid";
    /**
     * Each advertising and device identifier has its own key, so values stored under different
     * identifier keys never overwrite each other.
     */
    @NonNull
    public static final String oaid = "oaid";
    @NonNull
    public static final String gaid = "gaid";
    @NonNull
    public static final String androidId = "android_id";
    @NonNull
    public static final String caid = "caid";
    @NonNull
    public static final String deviceVersion = "dv";
    @NonNull
    public static final String deviceModel = "md";
    @NonNull
    public static final String cpuName = "cpu";
    @NonNull
    public static final String cpuAbis = "cpu_abis";

    // Carries only the deprecation marker; has no body.
    @Deprecated(message = "")
    public static void legacyInit() {}

    // Carries only the deprecation marker; has no body.
    @Deprecated(message = "")
    public static void legacyRelease() {}

    /**
     * The instance is created when the class initializes, and the private constructor below keeps
     * outside code from creating any other instance.
     */
    @NonNull
    public static final DeviceInfoKeys instance = new DeviceInfoKeys();

    private DeviceInfoKeys() {}
}
