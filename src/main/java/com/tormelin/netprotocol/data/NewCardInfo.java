/*
 * Card offer data that implements both active-data interfaces. Plain getters return its own
 * fields. The exposure methods pass this object to AdvertiseDisposable, and the limit-pop and
 * origin-price methods pass it to AdvertiseBase, so the results depend on the fields those helpers
 * read from here. limitTimeSeconds is stored only locally and is what getActLeftTime reports.
 */
package com.tormelin.netprotocol.data;

public class NewCardInfo implements ActiveData.IActive, ActiveData.IActive2 {
    //限时折扣，记录类型 0 次卡，1 季卡，2 年卡
    public int chargeType;
    public int limitTimeType;
    //仅供本地存储
    public int limitTimeSeconds;

    public int price;
    public int total;
    public int totalOrigin;
    public String btnName;
    public String costKey;
    public boolean needExpose;
    public String ndAction;
    public ActiveData activeData;
    // 服务器下发是否有推荐权益卡 true:有 false:无
    public boolean hasRecommendCards;
    /**
     * 标题
     */
    public String title;

    /**
     * 权益说明
     */
    public String bonusProportion;

    @Override
    public boolean needExpose() {
        return needExpose;
    }

    /**
     * costKey doubles as the exposure key, so two cards with the same costKey share that key.
     */
    @Override
    public String getExposeKey() {
        return costKey;
    }

    @Override
    public int getExposureType() {
        return AdvertiseDisposable.getExposureType(this);
    }

    @Override
    public String getExposureData() {
        return AdvertiseDisposable.getExposureData(this);
    }

    @Override
    public void clearExposureData() {
        AdvertiseDisposable.clearExposureData(this);
    }

    @Override
    public int getChargeType() {
        return chargeType;
    }


    @Override
    public int getLimitTimeType() {
        return limitTimeType;
    }

    /**
     * Returns the locally stored limitTimeSeconds as the remaining activity time, so that value
     * must be kept current for the countdown to be right.
     */
    @Override
    public int getActLeftTime() {
        return limitTimeSeconds;
    }

    @Override
    public ActiveData getActiveData() {
        return activeData;
    }

    @Override
    public LimitTimePopVo getLimitPop() {
        return AdvertiseBase.getLimitPop(this);
    }

    @Override
    public boolean hasOriginPrice() {
        return AdvertiseBase.hasOriginPrice(this);
    }

    @Override
    public void clearLimitPop() {
        AdvertiseBase.clearLimitPop(this);
    }
}
