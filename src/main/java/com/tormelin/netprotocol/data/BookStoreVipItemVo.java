/*
 * VIP purchase option whose price is converted to yuan by AbsMoneyPrice.
 */
package com.tormelin.netprotocol.data;

/**
 * 书城会员频道swvip购买项
 */
public class BookStoreVipItemVo extends AbsMoneyPrice {
    public String text;
    public int price;
    public String originalTitle;
    public float originalTitleFloat;
    public float textFloat;
    public int actualPrice;
    public String cornerMark;

    public String ndaction;// 点后事件链接
    public String textItemId;

    /**
     * Converts actualPrice from fen to yuan and caches the result on the first call; for example,
     * 2500 gives 25.0.
     */
    public float getActualPriceYuan() {
        return super.getActualPriceYuan(actualPrice);
    }
}
