/*
 * Server payload for the limit-free card offer reduced by watching ads. It carries the video
 * button text, the current, original and lowest prices as both strings and floats, the video and
 * card links, video counts, activity and strategy IDs, and tracking data.
 */
package com.tormelin.netprotocol.data;

public class LimitFreeCardAdReductionVo {
    public boolean videoBtnTextIsPrice;
    public String videoBtnText;
    public float videoBtnTextFloat;

    public String currentPriceStr;
    public float currentPriceStrFloat;

    public String originalPriceStr;

    public float originalPriceStrFloat;

    public float lowestPriceStrFloat;
    public String lowestPriceStr;
    public String lowestPriceText;
    public String bottomTitle;

    public String videoLink;
    public String cardLink;

    public String sensorsData;
    public int actPosition;
    public String timesTitle;
    /**
     * videoCount and watchedVideoCount arrive as separate values; nothing in this class checks one
     * against the other.
     */
    public int videoCount;
    public int watchedVideoCount;
    public int actId;
    public int strategyId;
    // false：不免费（按原逻辑看广告免入doc页），true：免费
    public boolean freeReceive;
}
