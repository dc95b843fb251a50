/*
 * Bundles a charge panel's payment channels, VIP and SVIP offers, charge item, card info and
 * related popups. updateActivityLocalTime calls updateLocal with one timestamp on the activeData
 * of chargeItem, cardInfo, svipItem and vipItem. The no-argument form uses the current wall-clock
 * time.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class TagChargeInfoDto {
    public String paySource;
    public String title;
    public ArrayList<ThirdPayInfo> payInfoList;
    public StoreSvipDto vipItem; // vip道具，无则空
    public StoreSvipDto svipItem;
    public ThirdChargeShopEnter thirdChargeInfo; // 第三方充值入口参数，空时不显示入口
    public LimitFreeCardAdReductionVo videoFreeCard;//看广告减免
    public boolean thirdNewStyle;
    public String thirdSensorsData;
    /**
     * unit second
     */
    public long utcDateTimeStamp;
    public ChargeItem_3707 chargeItem;
    public CardInfo cardInfo;
    public int subscribeEffectMinutes;
    /**
     * 购买成功弹窗：补签赠送卡组信息
     */
    public HalfSendChapterInfoVo sendChapterInfo;
    /**
     * 跳转为福利页：半屏窗看广告解锁活动
     */
    public HalfScreenAdUnlockActVo adUnlockAct;
    /**
     * 跳转为福利页：免费赏书卡
     */
    public CardFreeBearLimit freeCardGear;

    /**
     * 结合本地时间生成 活动绝对时间
     */
    public void updateActivityLocalTime(){
        // Uses wall-clock milliseconds. Callers that need a different time base pass it to the
        // overload.
        updateActivityLocalTime(System.currentTimeMillis());
    }

    /**
     * Null items, and items without activeData, are skipped one by one, so a response missing some
     * of them updates only the others.
     */
    public void updateActivityLocalTime(long milliseconds){
        if (null != chargeItem && null != chargeItem.activeData) {
            chargeItem.activeData.updateLocal(milliseconds);
        }
        if (null != cardInfo && null != cardInfo.activeData) {
            cardInfo.activeData.updateLocal(milliseconds);
        }
        if (null != svipItem && null != svipItem.activeData) {
            svipItem.activeData.updateLocal(milliseconds);
        }
        if (null != vipItem && null != vipItem.activeData) {
            vipItem.activeData.updateLocal(milliseconds);
        }
    }
    /**
     * Declared after the methods, but an ordinary instance field filled from JSON like the others.
     */
    public String trackPosition; // 上报数据
}
