/*
 * Names the keys for heartbeat event data as non-null string constants. Each value is the
 * lowercase spelling of its constant name, with the same underscores. The keys run from network,
 * screen, storage and memory fields through identifiers, logging and environment settings and
 * client credentials to app, SDK and hardware details. INSTANCE holds the one object the private
 * constructor allows. The two empty static methods, noop and iosStub, carry kotlin.Deprecated, not
 * java.lang.Deprecated.
 */
package com.taptap.sdk.heartbeat.internal;

import androidx.annotation.NonNull;

import kotlin.Deprecated;

/**
 * All heartbeat events keys define
 */
public final class HeartbeatKeys {
  @NonNull
  public static final String NETWORK_TYPE = "network_type";
  
  @NonNull
  public static final String MOBILE_TYPE = "mobile_type";
  
  @NonNull
  public static final String OS = "os";
  
  /**
   * SV, PN, DV and MD are short keys whose values are the same letters in lowercase.
   */
  @NonNull
  public static final String SV = "sv";
  
  @NonNull
  public static final String WIDTH = "width";
  
  @NonNull
  public static final String HEIGHT = "height";
  
  @NonNull
  public static final String TIMEZONE = "timezone";
  
  @NonNull
  public static final String ROM = "rom";
  
  @NonNull
  public static final String RAM = "ram";
  
  @NonNull
  public static final String TOTAL_ROM = "total_rom";
  
  @NonNull
  public static final String TOTAL_RAM = "total_ram";
  
  @NonNull
  public static final String SDK_LOCALE = "sdk_locale";
  
  @NonNull
  public static final String OPEN_ID = "open_id";
  
  @NonNull
  public static final String GAME_USER_ID = "game_user_id";
  
  @NonNull
  public static final String TDS_USER_ID = "tds_user_id";
  
  @NonNull
  public static final String GID = "gid";
  
  @NonNull
  public static final String OAID = "oaid";
  
  @NonNull
  public static final String GAID = "gaid";
  
  @NonNull
  public static final String REGION = "region";
  
  @NonNull
  public static final String LOG_TO_CONSOLE = "log_to_console";
  
  @NonNull
  public static final String LOG_LEVEL = "log_level";
  
  @NonNull
  public static final String DATA_DIR = "data_dir";
  
  @NonNull
  public static final String ENV = "env";
  
  @NonNull
  public static final String UA = "ua";
  
  /**
   * CLIENT_ID and CLIENT_TOKEN only name keys; no credential value is stored in this class.
   */
  @NonNull
  public static final String CLIENT_ID = "client_id";
  
  @NonNull
  public static final String CLIENT_TOKEN = "client_token";
  
  @NonNull
  public static final String PLATFORM = "platform";
  
  @NonNull
  public static final String TAPSDK_VERSION = "tapsdk_version";
  
  @NonNull
  public static final String TAPSDK_ARTIFACT = "tapsdk_artifact";
  
  @NonNull
  public static final String COMMON = "common";
  
  @NonNull
  public static final String PN = "pn";
  
  @NonNull
  public static final String APP_VERSION_CODE = "app_version_code";
  
  @NonNull
  public static final String APP_VERSION = "app_version";
  
  @NonNull
  public static final String APP_PACKAGE_NAME = "app_package_name";
  
  @NonNull
  public static final String INSTALL_UUID = "install_uuid";
  
  @NonNull
  public static final String DEVICE_ID = "device_id";
  
  @NonNull
  public static final String ANDROID_ID = "android_id";
  
  @NonNull
  public static final String CAID = "caid";
  
  @NonNull
  public static final String DV = "dv";
  
  @NonNull
  public static final String MD = "md";
  
  @NonNull
  public static final String HARDWARE = "hardware";
  
  @NonNull
  public static final String CPU = "cpu";
  
  @NonNull
  public static final String CPU_ABIS = "cpu_abis";
  
  /**
   * Built eagerly when the class loads. The private constructor below lets no other code create a
   * second instance.
   */
  @NonNull
  public static final HeartbeatKeys INSTANCE = new HeartbeatKeys();
  
  /**
   * Called only by the INSTANCE initializer above; all members are static, so the instance holds
   * no state.
   */
  private HeartbeatKeys() {
  }
  
  /**
   * 空代码
   */
  @Deprecated(
      message = ""
  )
  public static void noop() {
  }
  
  /**
   * iOS 占位
   */
  @Deprecated(
      message = "iOS"
  )
  public static void iosStub() {
  }
}
