/*
 * One entry in a recharge mixing area, holding up to four product slots and a style code. The
 * three tracking getters check newBonus, svip, chargeItem and vip in that order and return the
 * field from the first slot that is not null. When all four slots are null they return an empty
 * string. updateLocal, by contrast, refreshes the active data of every slot that is present.
 */
package com.tormelin.netprotocol.data;

public class RechargeMixingAreaVo {
    public static final int NONE = 0;
    public static final int STYLE_ITEM = 1;
    public static final int STYLE_CARD = 2;
    public static final int STYLE_SVIP = 3;
    public static final int STYLE_VIP = 4;

    public CardInfo newBonus;

    public StoreSvipDto svip;

    public ChargeItem_3707 chargeItem;

    public StoreSvipDto vip;

    public int style;

    public int getStyle() {
        return style;
    }

    /**
     * If both svip and chargeItem are set, svip.sensorsData is returned and chargeItem is never
     * read; the chosen slot's field can itself be null.
     */
    public String getSensorsData() {
        if (null != newBonus) {
            return newBonus.sensorsData;
        }

        if (null != svip) {
            return svip.sensorsData;
        }

        if (null != chargeItem) {
            return chargeItem.sensorsData;
        }

        if (null != vip) {
            return vip.sensorsData;
        }

        return "";
    }
    
    /**
     * Uses the same slot priority as getSensorsData, so the first non-null slot decides the
     * result.
     */
    public String getRechargeSensorsData() {
        if (null != newBonus) {
            return newBonus.rechargeSensorsData;
        }

        if (null != svip) {
            return svip.rechargeSensorsData;
        }

        if (null != chargeItem) {
            return chargeItem.rechargeSensorsData;
        }

        if (null != vip) {
            return vip.rechargeSensorsData;
        }

        return "";
    }

    /**
     * Uses the same priority again, newBonus first and vip last, returning an empty string when no
     * slot is set.
     */
    public String getEleSensorsData() {
        if (null != newBonus) {
            return newBonus.eleSensorsData;
        }

        if (null != svip) {
            return svip.eleSensorsData;
        }

        if (null != chargeItem) {
            return chargeItem.eleSensorsData;
        }

        if (null != vip) {
            return vip.eleSensorsData;
        }

        return "";
    }

    /**
     * Unlike the getters, this visits all four slots in turn and skips any slot, or any slot's
     * activeData, that is null.
     */
    public void updateLocal(long clientTime){
        if (newBonus != null && newBonus.activeData != null) {
            newBonus.activeData.updateLocal(clientTime);
        }
        if (svip != null && svip.activeData != null) {
            svip.activeData.updateLocal(clientTime);
        }
        if (chargeItem != null && chargeItem.activeData != null) {
            chargeItem.activeData.updateLocal(clientTime);
        }
        if (vip != null && vip.activeData != null) {
            vip.activeData.updateLocal(clientTime);
        }
    }
}
