/*
 * Ad settings for reading mode: the page spacing between interstitial ads, a charge item, the
 * close screen's text and images in light and dark variants, footer links and the ad unit list.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class Response_20002_AdReadMode {

    /**
     * 插屏关闭之后跳过几页再出下一个插屏广告（如配置5，跳过5页之后如果没有关闭则继续出插屏广告）
     */
    public int showAdPageSpace;
    public Response_20002_FootLink chargeItem;
    /**
     * 广告闭屏按钮文本
     */
    public String defaultDesc;
    /**
     * 广告闭屏顶部图片
     */
    public String defaultImg;
    /**
     * 广告闭屏顶部图片上方背景
     */
    public String defaultBg;
    /**
     * These two fields are the dark-mode counterparts of defaultImg and defaultBg.
     */
    public String defaultImgDark;
    public String defaultBgDark;

    public ArrayList<Response_20002_FootLink> footLinks;
    public ArrayList<Response_20002_AdUnitItem> unitIds;

}
