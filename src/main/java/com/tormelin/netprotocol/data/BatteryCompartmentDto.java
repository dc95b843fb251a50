/*
 * Entry data: icon, text, link and tracking payload.
 */
package com.tormelin.netprotocol.data;

/**
 * 电池仓库，后台给客户端的入口数据结构
 */
public class BatteryCompartmentDto {
    public String icon;
    public String text;
    public String href;
    public String sensorsData;
}
