package com.tormelin.netprotocol.data;

public class Response_40062_OrderItem {
    public String orderid;//订单号 用于调用orderid查询接口
    public int itemcount;
    /**
     * In cents: 1000 shows as 10.00.
     */
    public int actualAmount;//10 00 10 两位小数的数字  金额展示的时候要除以100
}
