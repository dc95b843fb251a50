/*
 * Text templates for the "read now, pay later" popup; sample wording is noted beside each field.
 */
package com.tormelin.netprotocol.data;

public class BuyNowPopWord {
    public String popBuyNowNoDeduction;//"先看后买不会从购买开始追溯扣费"
    public String batchBuyStart;//"批量购买，限时*折优惠中"
    public String batchBuyFavourable;//"批量购买*折优惠"
    public String popRule;//"继续阅读将会授权先看后买"
}
