package com.tormelin.net.utils;

import java.util.TimeZone;

public class TimeZoneUtils {

    /**
     * Adds the zone's DST amount only while DST is in effect now.
     */
    public static long getTimezoneOffsetSeconds() {
        TimeZone timeZone = TimeZone.getDefault();
        long timezoneOffsetSeconds = timeZone.getOffset(System.currentTimeMillis()) / 1000L;
        return timezoneOffsetSeconds;
    }
}
