/*
 * Plain record for one charge item in list form, with price as text, an integer money value,
 * first-charge details, alternate items and tracking strings.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ChargeItem_3703
{
    public int id;
    public String itemId;
    public String title;
    public String detail;
    public String remark;
    public String extStr;
    /**
     * Kept as a String here, while ChargeItem_3707 holds price as a float.
     */
    public String price;
    public boolean isDfault;
    public boolean isFirstCharge;
    public String firstChargeMultiple;
    public int sumCoin;
    public int shopItemId;
    public int shopItemType;
    public String oldItemId;
    public int shopPayType;
    public int priceMoney;
    public ArrayList<ChargeItemOther> chargeItemOthers;
    public String trackPosition;//top,bottom,center

    public String tipStr;
    public String tipColor;

    public String sensorsData;
    public String rechargeSensorsData;
    public String customData;

    public boolean canUseCoupon;
}
