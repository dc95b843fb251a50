/*
 * Recharge bonus option priced in fen through AbsMoneyPrice. It holds item ids for other channels
 * and tracking fields, and its copy constructor copies the fields one by one.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ChargeBonus extends AbsMoneyPrice {
    public long id;
    public String btnTitle;
    public String allGetCoins;//得到币
    public String atOnceGet;//其中，享受币
    public String dailyGet;//每日可领享受币
    public String tip;
    public String itemId;
    public String shopItem;
    public int code;          //充值项code
    public float price;
    public String trackPosition;
    public ArrayList<ChargeItemOther> allItemIdList; //其他渠道可充值的充值项

    public String sendId;
    public String sensorsData;
    public String eleSensorsData;
    public String rechargeSensorsData;
    public String customData;
    public int toCode;

    public String hWItemId;

    /**
     * actualPrice is in fen and the yuan value is cached after the first call; for example, 600
     * gives 6.0.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    public int actualPrice;

    public int type;

    /**
     * The implicit super() leaves originData and selectedPayInfo null, so clearExposureData on a
     * copy does not reach data. Null input leaves all fields at their defaults, and lists are
     * shared, not duplicated.
     */
    public ChargeBonus(ChargeBonus data) {
        if (data == null) {
            return;
        }
        id = data.id;
        btnTitle = data.btnTitle;
        allGetCoins = data.allGetCoins;
        atOnceGet = data.atOnceGet;
        dailyGet = data.dailyGet;
        tip = data.tip;
        type = data.type;
        itemId = data.itemId;
        hWItemId = data.hWItemId;
        shopItem = data.shopItem;
        price = data.price;
        allItemIdList = data.allItemIdList;
        code = data.code;
        trackPosition = data.trackPosition;
        sensorsData = data.sensorsData;
        eleSensorsData = data.eleSensorsData;
        rechargeSensorsData = data.rechargeSensorsData;
        customData = data.customData;
        sendId = data.sendId;
        toCode = data.toCode;
        actualPrice = data.actualPrice;
    }

    public ChargeBonus() {

    }
}
