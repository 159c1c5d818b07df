/*
 * The ROM vendor values RomDetector stores, with UnKnown as the result when no check matches.
 */
package com.taptap.sdk.themis.lite;

public enum  RomVendor {

    UnKnown, HUAWEI, Emui, Honor, Oppo,
    Vivo, Xiaomi, Miui, BlackShark, OnePlus,
    Samsung, Meizu, Lenovo, Nubia, ASUS,
    ZTE, Motorola, Freeme, Coolpad, Coosea,
    SSUI, OS360, Tencent, EEBBK, Xiaodu,
    GMS
}
