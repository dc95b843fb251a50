package com.tormelin.netprotocol.data;

/**
 * Default {@link ActiveData.TopGroupData} behaviour for items without tip, seal or straight-down data.
 */
public final class AdvertiseConstants {

    private AdvertiseConstants() {
    }

    public static StraightDownDto getStraightDown(ActiveData.TopGroupData data) {
        return null;
    }

    public static StraightDownDto straightDown(ActiveData.TopGroupData data) {
        return getStraightDown(data);
    }

    public static String getTipStr(ActiveData.TopGroupData data) {
        return null;
    }

    public static String tipStr(ActiveData.TopGroupData data) {
        return getTipStr(data);
    }

    public static boolean isTipNewStyle(ActiveData.TopGroupData data) {
        return false;
    }

    public static ThirdSealVo getSealData(ActiveData.TopGroupData data) {
        return null;
    }
}
