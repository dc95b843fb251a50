/*
 * One row in the "read now, pay later" popup: button text and its float value, current and
 * original chapter text, link and tracking data.
 */
package com.tormelin.netprotocol.data;

public class BuyNowPopListVo {
    public String btnName;
    public float btnNameFloat;
    public String nowChapter;
    public String originalChapter;
    public String extraTitle;
    public String href;
    public String eleSensorsData;
    //是否默认选中
    public boolean isDefault;
}
