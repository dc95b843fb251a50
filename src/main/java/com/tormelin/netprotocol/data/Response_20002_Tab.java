package com.tormelin.netprotocol.data;

/**
 * Payment tab; type values are listed in the comment below.
 */
public class Response_20002_Tab {
    public String iconUrl;
    public String iconBlackUrl;
    public Response_20002_ThirdPayment thirdPaymentInfo;

    public int type;
    //(0:在线支付  1:储值卡  2:支付宝  3:微信 5借他人充值 6人民币
    // (type:地区充值 这里包含微信和支付宝,需要去url2,
    // 以便区分来源是微信还是支付宝 7微信 8支付宝);
    public boolean hasBonus;
}
