/*
 * Text for a price discount pop-up: a title, subtitle, discount title, button title, card subtitle
 * and tracking data.
 */
package com.tormelin.netprotocol.data;

public class PopPriceDiscountVo {
    public String title;
    public String subTitle;
    public String discountTitle;
    public String btnTitle;
    public String cardSubTitle;
    public String sensorsData;
}
