/*
 * A serializable coupon record that VoucherActivity fills from the server's ticket items and
 * returns to its caller in the result intent.
 */
package com.tormelin;

import java.io.Serializable;

/**
 * 优惠券
 * */
public class VoucherItem implements Serializable {
    public long iD;
    /**优惠券金额*/
    public String money;
    /**优惠券名称*/
    public String name;
    public String desc;
    public String extText;
    /**过期提醒*/
    public String expireTime;
    /**
     * The recharge threshold compared with the recharge amount.
     */
    public int needCharge;
    public String endTime;
    /**优惠券角标*/
    public String couponExtIcon;
    /**优惠券备注*/
    public String couponRemark;
}
