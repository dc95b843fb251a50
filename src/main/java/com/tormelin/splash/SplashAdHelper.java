package com.tormelin.splash;

import android.app.Activity;

import com.tormelin.netprotocol.ProtocolData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The splash ad a return to the app may show: the one the last splash request gave
 * ({@link #setAdvInfo}), if the time now falls within its begin and end times.
 */
public final class SplashAdHelper {
    private static volatile ProtocolData.PandaAdvInfo advInfo;

    private SplashAdHelper() {
    }

    public static void setAdvInfo(ProtocolData.PandaAdvInfo info) {
        advInfo = info;
    }

    /** The splash ad info kept from the last request; null when there is none. */
    public static ProtocolData.PandaAdvInfo getAdvInfo(boolean fromCache) {
        return advInfo;
    }

    /** The info itself when it has an image and now lies between its begin and end times, else null. */
    public static ProtocolData.PandaAdvInfo matchAdvItem(ProtocolData.PandaAdvInfo info) {
        if (info == null || info.imgSrc == null || info.imgSrc.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis();
        Long begin = parseTime(info.beginTime);
        Long end = parseTime(info.endTime);
        if ((begin != null && now < begin) || (end != null && now > end)) {
            return null;
        }
        return info;
    }

    /** Hook for the return to the front; the splash needs nothing kept for it. */
    public static void onForeground(Activity activity) {
    }

    private static Long parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
