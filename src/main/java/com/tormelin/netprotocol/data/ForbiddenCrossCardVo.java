/*
 * Card data with start, original-price, current-price and end titles, a discount, a button with
 * link and price flag, and tip, remark and tracking texts.
 */
package com.tormelin.netprotocol.data;

public class ForbiddenCrossCardVo {
    public String startTitle;
    public String originalPriceTitle;
    public String currentPriceTitle;
    public String endTitle;
    public String discount;
    public String btnTitle;
    public boolean btnTitleIsPrice;
    public String btnLink;
    public String tip;
    public String remark;
    public String buyInfo;
    public String sensorsData;
}
