/*
 * Renewal offer for an svip-style item. Its exposure data is held in its own exposureData field,
 * which is returned as is and set to null when cleared.
 */
package com.tormelin.netprotocol.data;

import java.util.List;

public class RenewalSvipVo implements IExposure {
    public String title;
    public String renewTip;
    public List<BenefitsVo> benefits;
    public int actualPrice;
    public String originalTitle;
    public String btnText;
    public String link;
    public String itemId;
    public String shopItem;
    public boolean isExpired;
    public String sensorsData;
    public String exposureData;
    public String rechargeSensorsData;
    public float originalPriceFloat;
    public float priceFloat;

    /**
     * Puts the literal first, so a null shopItem returns false instead of throwing.
     */
    public boolean isVip(){
        // 850是vip
        return "850".equals(shopItem);
    }


    /**
     * Fixed exposure type of 2, the same value RenewalBonusVo returns.
     */
    @Override
    public int getExposureType() {
        return 2;
    }

    @Override
    public String getExposureData() {
        return exposureData;
    }

    @Override
    public void clearExposureData() {
        exposureData = null;
    }
}
