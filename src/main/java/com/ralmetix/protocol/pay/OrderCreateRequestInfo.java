package com.ralmetix.protocol.pay;

/**
 * What a pay screen asks the payment platform for when it creates an order: the pay channel and
 * the product.
 */
public class OrderCreateRequestInfo {
    public int payChannel;
    public String productId;

    public OrderCreateRequestInfo(int payChannel, String productId) {
        this.payChannel = payChannel;
        this.productId = productId;
    }
}
