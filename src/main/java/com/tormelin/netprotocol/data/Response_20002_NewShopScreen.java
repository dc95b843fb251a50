/*
 * Payload for the new purchase shop screen. It holds style, priority and UI-style codes, legacy
 * bonus and subscribe lists, the mixing area, third-party payment data, an svip item, zone groups
 * and tracking strings. updateLocalCacheTime pushes one local cache time into every part that
 * carries active data, so their countdowns share one base.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class Response_20002_NewShopScreen {

    public static final int STYLE_HALF = 0;
    public static final int STYLE_HALF_NEW = 1; // 新半屏
    public static final int STYLE_HALF_D = 2;
    public static final int STYLE_FORBIT_SKIP_UNLOCK = 3;

    /**
     * STYLE_VERTICAL has the same value as STYLE_HALF_NEW, and STYLE_PAGE the same as STYLE_HALF,
     * so a number alone doesn't show which set of constants it came from.
     */
    public static int STYLE_VERTICAL = 1;
    public static int STYLE_PAGE = 0; // 全屏

    public static int PRIORITY_COIN = 1;
    public static int PRIORITY_SUB = 0;

    public int pageStyle;

    public int priority;

    public int subscribeUiStyle;

    //推荐使用mixingArea，需旧页面逻辑可以通过字段赋值
    public ArrayList<ChargeBonus> chargeBonusList;
    public ArrayList<SubscribeModule> subscribeModuleList;
    public ArrayList<Void> items;

    /**
     * not zoneInfoGroup
     */
    @Deprecated
    public ZoneInfoVo zoneInfo;
    /**
     * 充值并订阅
     */
    public RechargeGroupVo zoneInfoGroup;

    public String paySource;
    public int subscribeEffectMinutes;
    public ArrayList<ThirdPayInfo> payInfoList;
    public ArrayList<RechargeMixingAreaVo> mixingArea;
    public String thirdSensorsData;
    public ArrayList<CardInfo> newChargeBonusList;
    public StoreSvipDto svipItem;
    public String bubbleGuide; // 气泡引导
    public String sensorsData;
    public String hsCollectInfo; // 半屏无数据按钮文本前面的内容
    public HalfScreenNoDataBtn noDataBtn; //半屏无数据按钮文本
    public boolean thirdNewStyle; // false->旧的，true->新的
    public ThirdPaymentGuidePopVo thirdGuidePop;

    public boolean shopEntranceIsShow; // false：不显示   true：显示  默认为false

    public ForbiddenCrossVo forbiddenCross; //增加跨门类购买逻辑

    /**
     * Refreshes, in order, the bonus cards, the mixing-area entries, the svip item, the subscribe
     * modules and zoneInfoGroup, skipping any null list or holder it checks.
     */
    public void updateLocalCacheTime(long localCacheTime){
        // Only cards that are non-null and have non-null activeData are refreshed; other entries
        // are passed over.
        if (newChargeBonusList != null) {
            for (CardInfo bonus : newChargeBonusList) {
                if (bonus != null && bonus.activeData != null) {
                    bonus.activeData.updateLocal(localCacheTime);
                }
            }
        }

        if (mixingArea != null) {
            for (RechargeMixingAreaVo vo : mixingArea) {
                vo.updateLocal(localCacheTime);
            }
        }

        if (svipItem != null && svipItem.activeData != null) {
            svipItem.activeData.updateLocal(localCacheTime);
        }

        if (subscribeModuleList != null) {
            for (SubscribeModule module : subscribeModuleList) {
                if (module != null) {
                    module.updateLocal(localCacheTime);
                }
            }
        }

        // zoneInfoGroup.updateLocal in turn refreshes the group's own activeData and its
        // mixing-area entries.
        if (zoneInfoGroup != null) {
            zoneInfoGroup.updateLocal(localCacheTime);
        }
    }
}
