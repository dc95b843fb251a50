/*
 * Holds one VIP payment tier: the price as an int in cents, display strings in yuan, and float
 * copies of those amounts. getActualPriceYuan hands actualPrice to the AbsMoneyPrice conversion.
 */
package com.tormelin.netprotocol.data;

/**
 * 说明： VIP支付档位
 */
public class VipPageItemVo extends AbsMoneyPrice {
    /**
     * 说明：道具类型。1-订阅，4-chargeitem
     */
    public String itemType;
    /**
     * 说明：金额，单位分
     */
    public int price;
    /**
     * 说明：月数，单位月
     */
    public int days;
    /**
     * getActualPriceYuan converts this value, not price.
     */
    public int actualPrice;
    public float priceTextFloat;
    /**
     * 说明：价格，单位元
     */
    public String priceText;
    public float originalPriceTextFloat;
    /**
     * 说明：原价，单位元
     */
    public String originalPriceText;
    public float buyTextFloat;
    /**
     * 服务端支付宝兜底使用，可为空，为空兜底当前支付文案，否则使用
     */
    public String buyText;
    /**
     * 说明：角标
     */
    public String cornerMark;
    /**
     * 说明：点击具体档位按钮的跳转地址
     */
    public String ndaction;

    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }

    @Override
    public String toString() {
        // Only itemType, price, days and ndaction appear. Price texts and float fields are left
        // out.
        return "VipPageItemVo{" +
                "itemType='" + itemType + '\'' +
                ", price=" + price +
                ", days=" + days +
                ", ndaction='" + ndaction + '\'' +
                '}';
    }
}
