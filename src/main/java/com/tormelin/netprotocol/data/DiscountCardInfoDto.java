/*
 * Discount reading card info: remark, tip text, remaining purchase time and activity data.
 */
package com.tormelin.netprotocol.data;

public class DiscountCardInfoDto {
    public String remark;//备注(购点A阅读卡)
    public String tips;//	相关提示(正文底部浮标24/0)
    public int discountLimitTime;//	购卡剩余时间(24小时倒计时)
    public ActiveData activeData;
}
