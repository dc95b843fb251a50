package com.tormelin.netprotocol.data;

/**
 * Default {@link ActiveData.IActive2} behaviour for items without a limit-time offer.
 */
public final class AdvertiseBase {

    private AdvertiseBase() {
    }

    public static boolean hasOriginPrice(ActiveData.IActive2 active) {
        return false;
    }

    public static LimitTimePopVo getLimitPop(ActiveData.IActive2 active) {
        return null;
    }

    public static void clearLimitPop(ActiveData.IActive2 active) {
    }

    public static int getLimitTimeType(ActiveData.IActive2 active) {
        return 0;
    }

    public static int getChargeType(ActiveData.IActive2 active) {
        return 0;
    }
}
