/*
 * Serializable description of one alternate charge item: display prices as text and float, payment
 * and item identifiers, tip and corner-mark texts, and third-party payment and link data.
 */
package com.tormelin.netprotocol.data;

import java.io.Serializable;

public class ChargeItemOther implements Serializable
{
    public String tipStr;
    public boolean isHide;
    public boolean tipNewStyle;//新样式区别旧样式带背景弹窗
	public float originalTitleFloat;
	public float priceTitleFloat;
    public String originalTitle;//原价 带￥ USD
	public int code;//列表请求支付方式标识
	public int id;//列表请求商品标识
	public String itemId;//列表请求商品标识
	public String title;//商品金额
	public String cornerMark;//玩法增强角标(最新，限免)
    /**
     * Starts as true on every new instance, while the other boolean flags default to false.
     */
    public boolean toPayReport = true;
    public int toCode;
    public ThirdPayInfo toPayInfo;

    public String totalStr;
    public String percentage;
    public String atOnceGetMoneyStr;
    public int cardValidityType;//赠阅卡有效期类型(0-有效期,1-永久)
    public int chargeType;//动态充值商品分类
    public int shopPayType;//充值类型
    
    public ThirdSealVo thirdSeal;//第三方链接信息
    public String extStr;
}
