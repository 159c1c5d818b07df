/*
 * Sorts the device's ROM into one RomVendor value and keeps it in the static vendor field, which
 * getVendor returns. Each isX check either compares Build.MANUFACTURER, Build.BRAND or
 * Build.DISPLAY with decoded constants, or reads a system property through getSystemProperty and
 * tests it for a nonempty result or for one exact value. detectVendor tries the checks in a fixed
 * order and keeps the first match, so a device that passes several checks gets the earliest one.
 */
package com.taptap.sdk.themis.lite;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class RomDetector {

    /**
     * Null before the first detectVendor call; each later call overwrites it.
     */
    static RomVendor vendor;

    public static RomVendor getVendor() {
        return vendor;
    }

    public static void detectVendor() {
        // Reset first, so a device that matches no check ends as UnKnown instead of keeping an
        // earlier result.
        vendor = RomVendor.UnKnown;
        // Only the first true branch assigns, so moving a check earlier changes which vendor wins
        // when more than one check matches.
        if (isXiaomi()) {
            vendor = RomVendor.Xiaomi;
        } else if (isMiui()) {
            vendor = RomVendor.Miui;
        } else if (isVivo()) {
            vendor = RomVendor.Vivo;
        } else if (isOppo()) {
            vendor = RomVendor.Oppo;
        } else if (isHuawei()) {
            vendor = RomVendor.HUAWEI;
        } else if (isHonor()) {
            vendor = RomVendor.Honor;
        } else if (isOnePlus()) {
            vendor = RomVendor.OnePlus;
        } else if (isEmui()) {
            vendor = RomVendor.Emui;
        } else if (isAsus()) {
            vendor = RomVendor.ASUS;
        } else if (isBlackShark()) {
            vendor = RomVendor.BlackShark;
        } else if (isSamsung()) {
            vendor = RomVendor.Samsung;
        } else if (isMeizu()) {
            vendor = RomVendor.Meizu;
        } else if (isLenovo()) {
            vendor = RomVendor.Lenovo;
        } else if (isZte()) {
            vendor = RomVendor.ZTE;
        } else if (isNubia()) {
            vendor = RomVendor.Nubia;
        } else if (isMotorola()) {
            vendor = RomVendor.Motorola;
        } else if (isFreeme()) {
            vendor = RomVendor.Freeme;
        } else if (isCoolpad()) {
            vendor = RomVendor.Coolpad;
        } else if (isCoosea()) {
            vendor = RomVendor.Coosea;
        } else if (isSsui()) {
            vendor = RomVendor.SSUI;
        } else if (isOs360()) {
            vendor = RomVendor.OS360;
        } else if (isTencent()) {
            vendor = RomVendor.Tencent;
        }
        // vendor cannot be null here because of the reset above.
        ThemisLog.logInfo(Base64Utils.decode("") + vendor.toString());
    }

    public static boolean isXiaomi() {
        // equalsIgnoreCase makes each comparison case-insensitive, and a hit on any one field is
        // enough.
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")));
    }

    public static boolean isMiui() {
        // Matches whenever getSystemProperty returns a nonempty string; a failed lookup returns
        // empty and so never matches.
        String value = getSystemProperty(Base64Utils.decode(""),
                Base64Utils.decode(""));
        if (!value.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isVivo() {
        // Falls back from the Build fields to a system property, so a device reporting other Build
        // values can still match.
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")) ||
                !getSystemProperty(Base64Utils.decode(""),
                        Base64Utils.decode("")).isEmpty());
    }

    public static boolean isOppo() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")) ||
                !getSystemProperty(Base64Utils.decode(""), Base64Utils.decode("")).isEmpty());
    }

    public static boolean isHuawei() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")));
    }

    public static boolean isHonor() {
        return (Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")));
    }

    public static boolean isOnePlus() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isEmui() {
        return !getSystemProperty(Base64Utils.decode(""), Base64Utils.decode("")).isEmpty();
    }

    public static boolean isAsus() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isBlackShark() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.DISPLAY.toUpperCase().contains(Base64Utils.decode(""));
    }

    public static boolean isLenovo() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode(""))
                || Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""))
                || Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isZte() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isNubia() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isMotorola() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode("")) ||
                Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }

    public static boolean isFreeme() {
        // Either of the two properties being nonempty is enough.
        return !(getSystemProperty(Base64Utils.decode(""), Base64Utils.decode("")).isEmpty()) ||
                !(getSystemProperty(Base64Utils.decode(""), Base64Utils.decode("")).isEmpty());
    }

    public static boolean isCoolpad() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Utils.decode(""))
                || Build.BRAND.equalsIgnoreCase(Base64Utils.decode(""));
    }


    public static boolean isCoosea() {
        String prop = getSystemProperty(Base64Utils.decode(""),
                Base64Utils.decode(""));
        // Unlike the other property checks, this one needs an exact, case-insensitive value, not
        // just a nonempty one.
        return prop.equalsIgnoreCase(Base64Utils.decode(""));
    }


    public static boolean isSsui() {
        String value = getSystemProperty(Base64Utils.decode(""),
                Base64Utils.decode(""));
        if (!value.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isOs360() {
        String prop = getSystemProperty(Base64Utils.decode(""), Base64Utils.decode(""));
        return !prop.isEmpty();
    }

    public static boolean isTencent() {
        String prop = getSystemProperty(Base64Utils.decode(""), Base64Utils.decode(""));
        // Both properties must be nonempty; && short-circuits, so the second lookup runs only when
        // the first one matched.
        return !prop.isEmpty()
                && !getSystemProperty(Base64Utils.decode(""), Base64Utils.decode("")).isEmpty();
    }

    // Reads a system property through the hidden SystemProperties API; returns "" on failure.
    public static String getSystemProperty(String property, String defaultValue) {
        String value = null;
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection
            // through a method with a decoded name that takes two String arguments.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod(Base64Utils.decode(""), String.class, String.class);
            // Passing the Class object as receiver works because invoke ignores the receiver for a
            // static method.
            value = (String) method.invoke(clz, property, defaultValue);
        } catch (Throwable e) {
            Log.i(Base64Utils.decode(""), String.valueOf(e));
        }
        // A null returned by the invoked method is also turned into empty, so callers can call
        // isEmpty without a null check.
        if (value == null) {
            value = "";
        }
        return value;
    }

}
