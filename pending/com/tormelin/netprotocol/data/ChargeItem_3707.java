package com.tormelin.netprotocol.data;

import java.util.ArrayList;

/**
 * Charge item that also serves as active, exposure and top-group data for the advertising helpers.
 */
public class ChargeItem_3707 extends AbsMoneyPrice implements ActiveData.IActive, ActiveData.IActive2, ActiveData.TopGroupData
{
	public int id;
	public String title;
	public String detail;
	public String remark;
	public String tipStr;
	public String extStr;
	public int shopItemId;
	public String itemId;
	public int shopItemType;
	public String tipColor;
	public float price;
	public boolean isDefault;
	public int shopPayType;
	public boolean canUseCoupon;
	public boolean isFirstCharge;
	public String firstChargeMultiple;
	public int sumCoin;
	public int priceMoney;//需要充值的时候的金额 单位 美分
	public ArrayList<ChargeItemOther> allItemIdList;//所有子项集合
	public String percentage;
    public int code;
	public String couponRemark;
	public long couponId;
	public String couponExtIcon;
	public String extIcon;
	public String trackPosition;
	public String couponExtBlackIcon;//阅读劵黑金文本样式
	public String extBlackIcon;
	public String chargeItemTag;
	public int isBanned;//是否封禁 1封禁 0未封禁
	public ActiveData activeData;

	public String sensorsData;
	public String eleSensorsData;
	public String rechargeSensorsData;
	public String orignGiftMoneyStr;
	public boolean isUseThirdChargeBonus;//是否使用第三方渠道赠送比例

	//赠送比例
	public float thirdPercentage;

	/**
	 * Only the gift style shows a percentage; every other styleType gets an empty string, never
	 * null.
	 */
	public String getPercent()
	{
		if(styleType==0){ //0为赠送类型
			return percentage;
		}
		return "";
	}

	/**
	 * Fields below are declared after the methods but are copied like the ones above.
	 */
	public String customData;

	public String sendId;
	public int skinType;
	public String freeCardStr;
	public int styleType;
	public StraightDownDto straightDown;
	public String cornerMark;
	public int actLeftTime;
	public boolean needExpose;
	public String costKey;
	public int actualPrice;
	public String exposureData;
	@Override	public int getActLeftTime()	{		return actLeftTime;	}
	@Override	public ActiveData getActiveData(){		return activeData;	}
	@Override	public boolean needExpose()	{		return needExpose;	}
    @Override	public String getExposeKey(){		return costKey;	}
	@Override	public String getTipStr(){		return tipStr;	}
	@Override	public String getExposureData()	{		return exposureData;	}

	@Override
	public int getExposureType()
	{
		// The exposure type comes from the shared advertising helper, not from a field of this
		// class.
		return AdvertiseDisposable.getExposureType(this);
	}

	@Override
	public void clearExposureData()
	{
		// Clears the local exposure payload first, then lets the base class clear its own state.
		exposureData = null;
		super.clearExposureData();
	}

	@Override
	public boolean hasOriginPrice(){		return AdvertiseBase.hasOriginPrice(this);	}
	@Override	public LimitTimePopVo getLimitPop(){		return AdvertiseBase.getLimitPop(this);	}
	@Override	public void clearLimitPop(){		AdvertiseBase.clearLimitPop(this);	}
	@Override	public int getLimitTimeType(){		return AdvertiseBase.getLimitTimeType(this);	}

	@Override	public int getChargeType()	{		return AdvertiseBase.getChargeType(this);	}

	@Override
	public ThirdSealVo getSealData(){		return AdvertiseConstants.getSealData(this);	}

	@Override	public String getCorner()	{		return cornerMark;	}

	public float getActualPriceYuan()
	{
		return super.getActualPriceYuan(actualPrice);
	}
	@Override
	public boolean isTipNewStyle(){		return tipNewStyle;	}
	public boolean tipNewStyle;
	/**
	 * The server sends an int flag; only the value 1 counts as whole-book purchase.
	 */
	public boolean isWholeBookBuy()	{		return isWholeBookBuy == 1;	}
	public int isWholeBookBuy;

	public boolean isStyleTypeGift()
	{
		return styleType==0;
	}//0为赠送类型

	public boolean isStyleTypeStraightDown()
	{
		return styleType==1;	//1为直降
	}

	public ChargeItem_3707()
	{
	}

	/**
	 * Shallow copy: lists, activeData and straightDown are shared with the source object.
	 */
	public ChargeItem_3707(ChargeItem_3707 cur)
	{
		super(cur);
		if (cur == null)
		{
			return;
		}

		id = cur.id;
		title = cur.title;
		detail = cur.detail;
		remark = cur.remark;
		tipStr = cur.tipStr;
		extStr = cur.extStr;
		shopItemId = cur.shopItemId;
		itemId = cur.itemId;
		shopItemType = cur.shopItemType;
		tipColor = cur.tipColor;
		price = cur.price;
		isDefault = cur.isDefault;
		shopPayType = cur.shopPayType;
		canUseCoupon = cur.canUseCoupon;
		isFirstCharge = cur.isFirstCharge;
		firstChargeMultiple = cur.firstChargeMultiple;
		sumCoin = cur.sumCoin;
		priceMoney = cur.priceMoney;
		allItemIdList = cur.allItemIdList;
		percentage = cur.percentage;
		code = cur.code;
		couponRemark = cur.couponRemark;
		couponId = cur.couponId;
		couponExtIcon = cur.couponExtIcon;
		extIcon = cur.extIcon;
		trackPosition = cur.trackPosition;
		couponExtBlackIcon = cur.couponExtBlackIcon;
		extBlackIcon = cur.extBlackIcon;
		chargeItemTag = cur.chargeItemTag;
		isBanned = cur.isBanned;
		activeData = cur.activeData;
		sensorsData = cur.sensorsData;
		eleSensorsData = cur.eleSensorsData;
		rechargeSensorsData = cur.rechargeSensorsData;
		orignGiftMoneyStr = cur.orignGiftMoneyStr;
		isUseThirdChargeBonus = cur.isUseThirdChargeBonus;
		thirdPercentage = cur.thirdPercentage;
		customData = cur.customData;
		sendId = cur.sendId;
		skinType = cur.skinType;
		freeCardStr = cur.freeCardStr;
		styleType = cur.styleType;
		straightDown = cur.straightDown;
		cornerMark = cur.cornerMark;
		actLeftTime = cur.actLeftTime;
		needExpose = cur.needExpose;
		costKey = cur.costKey;
		tipNewStyle = cur.tipNewStyle;
		isWholeBookBuy = cur.isWholeBookBuy;
		actualPrice = cur.actualPrice;
		exposureData = cur.exposureData;
	}

	@Override
	public ActiveData.IActive2 getActiveData2()
	{
		// This object implements IActive2 itself, so it returns itself instead of a separate
		// holder.
		return this;
	}

	// 获取参照标识 若没有组合商品使用商品本身标识
	public String getReferItemId()
	{
		if (allItemIdList == null) {return itemId;}

		if (allItemIdList.isEmpty()) {return itemId;}

		for (ChargeItemOther item : allItemIdList)
		{
			if (item.code == 12) {return item.itemId;}
		}

		return itemId;
	}
}
