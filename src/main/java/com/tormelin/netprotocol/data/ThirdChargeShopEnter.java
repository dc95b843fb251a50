package com.tormelin.netprotocol.data;

/**
 *  Bcp、Bp、Svip购买 tab 标题显示的第三方数据; 点击页面，title 用于设置标题，为空就用默认，href 用于设置加载的 Url
 */
public class ThirdChargeShopEnter {
    /**
     * Page title; when empty the caller uses a default.
     */
    public String title;
    public String href;
}
