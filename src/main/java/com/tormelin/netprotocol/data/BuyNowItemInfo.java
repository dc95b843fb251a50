/*
 * One option in the "read now, pay later" list: button text, percent, link, extra reward, tracking
 * data and whether it is preselected.
 */
package com.tormelin.netprotocol.data;

/**
 * 先看后买列表item信息data bean
 */
public class BuyNowItemInfo {
    public String title;
    public String btnName;
    public String percent;
    public String href;
    public String trackPosition;
    public boolean isDefault;
    public String extReward;
    //点选元素埋点数据
    public String eleSensorsData;
}
