/*
 * Classifies the phone's system by testing, in a fixed order, for version properties tied to
 * particular ROM families, and returns the first family whose property is non-empty. getProp reads
 * each property by reflection on the hidden SystemProperties class and yields "" on any failure,
 * so an unreadable property just falls through to the next test. Only when no property matches
 * does the maker name decide, and anything left is Other.
 */
package app.util.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）类型：told from the ROM's own system properties (MIUI, EMUI, ColorOS, ...) or,
 * for the makers without one, from Build.MANUFACTURER.
 */
public class RomDetector {

    public enum RomType {
        MIUI, EMUI, Flyme, ColorOS, SmartisanOS, EUI, LG, Sony, SamSung, Other
    }

    public static RomType getRomType() {
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return RomType.MIUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return RomType.EMUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
            return RomType.ColorOS;
        }
        if (!TextUtils.isEmpty(getProp("ro.smartisan.version"))) {
            return RomType.SmartisanOS;
        }
        if (!TextUtils.isEmpty(getProp("ro.letv.release.version"))) {
            return RomType.EUI;
        }
        // Flyme is accepted either from "flyme" in the build display text, in any letter case, or
        // from its own property.
        if ((Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"))
                || !TextUtils.isEmpty(getProp("ro.flyme.published"))) {
            return RomType.Flyme;
        }
        // A null maker becomes "", so every maker test below fails and the result is Other.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // "lge" may appear anywhere in the name, but "lg" must be the whole name, so a maker that
        // merely contains "lg" is not taken as LG.
        if (maker.contains("lge") || maker.equals("lg")) {
            return RomType.LG;
        }
        if (maker.contains("sony")) {
            return RomType.Sony;
        }
        if (maker.contains("samsung")) {
            return RomType.SamSung;
        }
        return RomType.Other;
    }

    // 读取系统属性，读不到时为 ""
    private static String getProp(String key) {
        // Any failure here, such as the class or method not being found or the call throwing,
        // gives "", the same as an unset property.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
