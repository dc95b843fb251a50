/*
 * Derives text offsets and line height for the reader from the ReadSettings font metrics, using a
 * static mode to choose which metric fields count. getLocaleMode maps a locale's language to a
 * mode but does not store it, so setMode must be called before the other methods change their
 * results. A static locale can override the app locale returned by getLocale, and getOffset gives
 * -0.3 only when ReadSettings has a typeface.
 */
package com.tormelin.setting;

import android.graphics.Paint;

import com.tormelin.ApplicationInit;

import app.util.core.TextFormatter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * 字体默认度量参数
 */
public class TypefaceMetrics {

    public static final int MODE_TOP = 0;

    public static final int MODE_MIDDLE = 1;

    public static final int MODE_BOTTOM = 2;

    /**
     * Starts at MODE_TOP, so the ascent and descent values are used until setMode is called.
     */
    public static int mode;

    /**
     * While null, getLocale asks TextFormatter for the app context locale on every call.
     */
    public static Locale locale;

    public static final float OFFSET_RATIO = -0.3f;

    public static float getBottomOffset() {
        Paint.FontMetrics metrics = ReadSettings.getInstance().getFontMetrics();
        if (mode == MODE_BOTTOM) {
            return metrics.bottom;
        }
        if (mode == MODE_MIDDLE) {
            // Half the descent: for a descent of 8 this returns 4.
            return metrics.descent / 2;
        }
        return metrics.descent;
    }

    public static float getTopOffset() {
        Paint.FontMetrics metrics = ReadSettings.getInstance().getFontMetrics();
        if (mode == MODE_BOTTOM) {
            return metrics.top;
        }
        if (mode == MODE_MIDDLE) {
            // For a descent of 8 and an extra spacing of 2 this returns 2.
            return metrics.descent / 2 - ReadSettings.getInstance().getExtraSpacing();
        }
        return metrics.ascent;
    }

    public static int getMode() {
        return mode;
    }

    public static int getLocaleMode(Locale locale) {
        int mode = MODE_TOP;
        if (null != locale) {
            // Only languages are compared, so Chinese of any country, Traditional included, maps
            // to MODE_MIDDLE just like Simplified; a null or other locale stays MODE_TOP.
            if (TextFormatter.thaiLocale.getLanguage().equals(locale.getLanguage())) {
                mode = TypefaceMetrics.MODE_BOTTOM;
            } else if (TextFormatter.japanLocale.getLanguage().equals(locale.getLanguage())
                    || Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
                mode = TypefaceMetrics.MODE_MIDDLE;
            }
        }
        return mode;
    }

    /**
     * 获取行高（文本相关的）
     */
    public static float getLineHeight() {
        Paint.FontMetrics metrics = ReadSettings.getInstance().getFontMetrics();
        float result;
        // MODE_BOTTOM uses the full top-to-bottom extent, and the other modes use ascent to
        // descent; with top -20 and bottom 6 the height is 26.
        if (mode == MODE_BOTTOM) {
            result = metrics.bottom - metrics.top;
        } else {
            if (mode == MODE_MIDDLE) {
                ReadSettings.getInstance().getExtraSpacing();
            }
            result = metrics.descent - metrics.ascent;
        }

        return result;
    }

    public static float getDefaultOffset() {
        return getOffset(ReadSettings.getInstance());
    }

    public static float getOffset(ReadSettings readSettings) {
        // Returns -0.3 when a typeface is set and 0 otherwise.
        return readSettings.getTypeface() == null ? 0 : OFFSET_RATIO;
    }

    public static Locale getLocale() {
        if (null == locale) {
            return TextFormatter.getLocale(ApplicationInit.appContext);
        }
        return locale;
    }

    public static void setMode(int mode) {
        TypefaceMetrics.mode = mode;
    }

    public static void setLocale(Locale locale) {
        TypefaceMetrics.locale = locale;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {

    }
}
