/*
 * Static helpers over an ActiveData.IActive2 that ignore their argument and return fixed values:
 * status and count 0, a null LimitTimePopVo, false for validity, and applyActive does nothing.
 */
package com.tormelin.netprotocol.data;

/**
 * IActive2 的默认实现工具类
 */
public final class ActiveDataHelper {

    public static int getActiveStatus(ActiveData.IActive2 activity) {
        return 0;
    }

    public static LimitTimePopVo getLimitTimePop(ActiveData.IActive2 activity) {
        return null;
    }

    public static int getActiveCount(ActiveData.IActive2 activity) {
        return 0;
    }

    public static boolean isActiveValid(ActiveData.IActive2 activity) {
        return false;
    }

    public static void applyActive(ActiveData.IActive2 activity) {
    }
}
