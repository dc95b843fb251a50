/*
 * Level rules for zones: a minimum level below 1 is blocked unless user data is enabled, and the
 * default level is 5.
 */
package com.tormelin.zone;

import app.data.AppUtils;

public class ZonePolicy {
    public static final int ZONE_LEVEL_MIN = 1;

    public static final int ZONE_TYPE_DEFAULT = 5;

    public static int getDefaultLevel() {
        return ZONE_TYPE_DEFAULT;
    }

    public static boolean isLevelBlocked(int minLevel) {
        return minLevel < ZONE_LEVEL_MIN && !AppUtils.isUserDataEnabled();
    }
}
