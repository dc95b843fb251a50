/*
 * Reward pop-up data: browsing seconds, texts, an ad link, task info, the ad type, tracking data
 * and the reward items.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class RewardPopupVo {
    public int browsingSeconds;
    public String title;
    public String tipText;
    public String btnText;
    public String adHref;
    public String fireFlyTaskInfo;
    @AdsType
    public int adsType;
    public String sensorsData;
    public ArrayList<RewardPopupItemVo> rewards;

    /**
     * Returns true for both web codes, 1 and 5; the video code 0 or any other value gives false.
     */
    public boolean isWebTask() {
        return adsType == AdsType.WEB || adsType == AdsType.WEB_2;
    }

    public @interface AdsType {
        int VIDEO = 0;
        int WEB = 1;// 对应H5广告（CP）
        int WEB_2 = 5;// 对应H5广告（自营）
    }
}
