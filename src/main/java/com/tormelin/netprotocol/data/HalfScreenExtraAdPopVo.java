/*
 * Extra ad popup data. popType holds one of the PopType values, and isBrowseTask groups two of
 * them.
 */
package com.tormelin.netprotocol.data;

public class HalfScreenExtraAdPopVo {

    /**
     * Annotation type used as a marker on popType. Its int members are implicitly public static
     * final constants, read as PopType.REWARD_AD and so on.
     */
    public @interface PopType {
        int REWARD_AD = 0;
        int BROWSE_TASK = 1;
        int BROWSE_TASK_2 = 5;
    }

    public String title;
    public String subTitle;
    @PopType
    public int popType;
    public String extraParam;
    public String btnNdaction;
    public String btnText;
    public int browsingSeconds;
    public String tip;
    /**
     * 公共奖励弹窗标识
     */
    public String sensorsData;
    /**
     * 弹框内容
     */
    public String content;

    public String fireFlyTaskInfo;

    /**
     * True for 1 or 5. REWARD_AD (0), or any other value, gives false.
     */
    public boolean isBrowseTask() {
        return popType == PopType.BROWSE_TASK || popType == PopType.BROWSE_TASK_2;
    }
}
