package com.tormelin.analytics;

import com.tormelin.frame.ActivityUtil;

/**
 * The referer a report carries: the screen in front when the reported action started.
 */
public final class RefererUtils {
    private RefererUtils() {
    }

    public static String getReferer() {
        String name = ActivityUtil.getTopActivityName();
        return name == null ? "" : name;
    }
}
