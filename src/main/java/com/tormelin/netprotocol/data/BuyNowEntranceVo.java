/*
 * Entry for "read now, pay later": title, subtitle and tracking data.
 */
package com.tormelin.netprotocol.data;

/**
 * 先看后买入口VO
 */
public class BuyNowEntranceVo {
    public String entranceTitle;
    public String entranceSubTitle;
    public String sensorsData;
}
