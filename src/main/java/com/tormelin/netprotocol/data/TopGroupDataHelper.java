/*
 * Static helpers over ActiveData.TopGroupData that ignore their argument: the title is a constant
 * string, the StraightDownDto and ThirdSealVo lookups return null, and every group counts as
 * disabled.
 */
package com.tormelin.netprotocol.data;

/**
 * 顶部活动组数据工具类
 */
public final class TopGroupDataHelper {

    public static String getGroupTitle(ActiveData.TopGroupData groupData) {
        return "";
    }

    public static StraightDownDto getStraightDown(ActiveData.TopGroupData groupData) {
        return null;
    }

    public static ThirdSealVo getThirdSeal(ActiveData.TopGroupData groupData) {
        return null;
    }

    public static boolean isGroupEnabled(ActiveData.TopGroupData groupData) {
        return false;
    }
}
