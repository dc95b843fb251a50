package com.ralmetix.protocol.pay;

/**
 * Order of a third-party (web) payment: besides channel and product, the original and the
 * discounted price shown to the user.
 */
public class ThirdOrderCreateRequestInfo extends OrderCreateRequestInfo {
    public float originMoney;
    public float discountMoney;

    public ThirdOrderCreateRequestInfo(int payChannel, String productId, float originMoney, float discountMoney) {
        super(payChannel, productId);
        this.originMoney = originMoney;
        this.discountMoney = discountMoney;
    }
}
