/*
 * Switches and intervals for three guide popups; each popup is turned on or off by its own flag.
 */
package com.tormelin.netprotocol.data;

public class AndroidRealTimeActVo {
    /**
     * A guide flag turns its popup on only when it equals exactly 1. All three flags default to 1,
     * so every guide is on until a field is changed.
     */
    public int continueReadGuide = 1;// 1、累计领金币弹窗
    public int continueReadInterval = 30;
    public int welfareGuide = 1;// 2、福利赠币非0点可领引导
    public int welfareInterval = 30;// 2、福利赠币弹窗间隔限制
    public int backstopGuide = 1;// 3、无限钻弹窗
    public int backstopInterval = 30;// 3、无限钻弹窗内容间隔限制
    public int limitCount = 999;

    public boolean canContinueRead() {
        return continueReadGuide == 1;
    }

    public boolean canWelfareGuide() {
        return welfareGuide == 1;
    }

    public boolean canBackstopGuide() {
        return backstopGuide == 1;
    }
}
