/*
 * Carries one subscription module: a style code next to optional banner, ad banner, bonus card,
 * SVIP, VIP, free card and video free card payloads. updateLocal re-bases the activity times of
 * the bonus, SVIP and VIP payloads.
 */
package com.tormelin.netprotocol.data;

public class SubscribeModule {
    // 卡片
    public static final int STYLE_CARD = 0;
    // SVIP
    public static final int STYLE_SVIP = 1;
    // Banner
    public static final int STYLE_BANNER = 2;
    // 免费
    public static final int STYLE_FREE = 3;
    // 看广告解锁
    @Deprecated
    public static final int STYLE_WATCH_AD = 4;
    public static final int STYLE_FREE_2 = 5;
    /**
     * VIP
     */
    public static final int STYLE_VIP = 6;

    /**
     * Holds one of the STYLE_ constants above. STYLE_WATCH_AD is deprecated.
     */
    public int style;
    public SubscribeModuleBanner banner;
    public SubscribeModuleAdmobAdBanner admobAdBanner;
    public CardInfo newBonus;
    public StoreSvipDto svip;

    public StoreSvipDto vip;

    public CardFreeBearLimit cardFree;
    /**
     * 静默活动减免卡
     */
    public LimitFreeCardAdReductionVo videoFreeCard;

    /**
     * 添加纠正（修改）本地时间
     */
    public void updateLocal(long elapsedRealTimeMillis) {
        // The same timestamp goes to each activeData present. Null payloads or payloads without
        // activeData are skipped, and the banner and card-free fields are not touched.
        if (null != newBonus && null != newBonus.activeData) {
            newBonus.activeData.updateLocal(elapsedRealTimeMillis);
        }
        if (null != svip && null != svip.activeData) {
            svip.activeData.updateLocal(elapsedRealTimeMillis);
        }
        if (null != vip && null != vip.activeData) {
            vip.activeData.updateLocal(elapsedRealTimeMillis);
        }
    }
}
