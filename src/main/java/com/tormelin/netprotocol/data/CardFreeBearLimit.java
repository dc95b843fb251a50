/*
 * Display data for a limited-privilege pack: titles, price and original price, purchase limit,
 * discount, link and tracking data.
 */
package com.tormelin.netprotocol.data;

/**
 * 限权礼包的数据
 */
public class CardFreeBearLimit {
    public String subTitle;
    public String tip;
    public String priceTitle;
    /**
     * Each Float field sits next to the text field with the same base name.
     */
    public float priceTitleFloat;
    public String originalPriceTitle;
    public float originalPriceTitleFloat;
    public String btnTitle;
    public float btnTitleFloat;
    public String timesTitle; // 限购次数
    public String discountTitle;
    public String href;
    public String sensorsData;
    public String eleSensorsData;
    /**
     * btnTitle 是否为价格
     */
    public boolean btnTitleIsPrice;
}
