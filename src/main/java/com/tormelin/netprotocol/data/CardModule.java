/*
 * A card group: a style code plus new-card data and the user's VIP data.
 */
package com.tormelin.netprotocol.data;

/**
 * 卡片组数据模型类
 */
public class CardModule {
    public int style;//卡片组的样式
    public NewCardInfo newCardInfo;
    public UserVIPCard userVIPInfo;
}
