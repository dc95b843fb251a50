package com.tormelin.frameutil;

import android.graphics.drawable.Drawable;

import java.util.Locale;

/** Strings, flags and tinted drawables from the app's resources. */
public final class ResUtil {

    private ResUtil() {
    }

    /** The string; with arguments, the string used as a format. */
    public static String getString(int id, Object... args) {
        return args.length == 0 ? ResourceUtil.getString(id) : formatString(id, args);
    }

    public static boolean getBoolean(int id) {
        return ResourceUtil.getBoolean(id);
    }

    public static boolean getBool(int id) {
        return ResourceUtil.getBoolean(id);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String formatString(int id, Object... args) {
        return format(ResourceUtil.getString(id), args);
    }

    public static Drawable getDrawable(int color, int id) {
        return ResourceUtil.getTintedDrawable(color, id);
    }
}
