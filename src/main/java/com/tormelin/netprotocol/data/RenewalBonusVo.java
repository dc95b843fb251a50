/*
 * Renewal offer built around one card, and its exposure data comes from that card. With no card,
 * it reports an empty string and clearing does nothing.
 */
package com.tormelin.netprotocol.data;

public class RenewalBonusVo implements IExposure{
    public String title;
    public String renewTip;
    public CardInfo card;
    public String benefitsText;
    public boolean isExpired;

    @Override
    public String getExposureData() {
        return card == null ? "" : card.getExposureData();
    }

    @Override
    public void clearExposureData() {
        if (card != null){
            card.clearExposureData();
        }
    }

    /**
     * Returns a fixed exposure type of 2, whatever the card's own type is.
     */
    @Override
    public int getExposureType() {
        return 2;
    }
}
