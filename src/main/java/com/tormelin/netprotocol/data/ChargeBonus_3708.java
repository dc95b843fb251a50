/*
 * Holds one charge bonus offer as received over the network: display texts, image links, coin
 * amounts, item identifiers, tracking strings and a price. The copy constructor duplicates an
 * offer field by field. getActualPriceYuan hands actualPrice to the inherited AbsMoneyPrice
 * converter.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ChargeBonus_3708 extends AbsMoneyPrice
{
	public String title;
	public String imgUrl;
	public String atOnceGetCoins;//价值3300阅币
	public String atOnceGetAwartCoin;//+435奖励币
	public String dailyGetCoins;//每日赠送0.2美元
	public String allGetCoins;//共88个阅读币
	public String allGetCoinsRemark;
	public String btnName;
	public String expireTime;

	public int type;
	public String btnTitleC3;
	public int getNum;
	public int openDays;
	public String subTitle;
	public String dailyLoginFreeCoins;
	public String dailyLoginDays;

	public int id;
	public int code;
	public float price;
	public String itemId;
	public String hWItemId;//华为的商品Id
	public String shopItem;
	public String atOnceGetCoinsImgUrl;
	public String atOnceGetAwartCoinImgUrl;
	public String dailyGetCoinsImgUrl;
	public String leftTip;
	public int limitTime;
	public String cornerMark;// 角标(最新，限免)
	/**
	 * Alternate items tied to this offer. A copy made with the copy constructor shares this same
	 * list object rather than getting a new list.
	 */
	public ArrayList<ChargeItemOther> allItemIdList;

	public String trackPosition;
	public String sensorsData;
	public String eleSensorsData;
	public String customData;
	public String rechargeSensorsData;

	/**
	 * Raw price value that getActualPriceYuan converts. It is an int, unlike the float price field
	 * above.
	 */
	public int actualPrice;

	/**
	 * Passes this class's actualPrice to the superclass overload, so the conversion rule lives in
	 * AbsMoneyPrice and not here.
	 */
	public float getActualPriceYuan()
	{
		return super.getActualPriceYuan(actualPrice);
	}

	public ChargeBonus_3708()
	{
	}

	/**
	 * The superclass copies its own state first, then each field declared here is assigned from
	 * other. Object fields such as allItemIdList are copied by reference, so they stay shared with
	 * the source.
	 */
	public ChargeBonus_3708(ChargeBonus_3708 other)
	{
		super(other);
		// With a null source the superclass constructor still runs, but every field declared here
		// keeps its default of null, zero or false.
		if (other == null)
		{
			return;
		}

		title = other.title;
		imgUrl = other.imgUrl;
		atOnceGetCoins = other.atOnceGetCoins;
		atOnceGetAwartCoin = other.atOnceGetAwartCoin;
		dailyGetCoins = other.dailyGetCoins;
		allGetCoins = other.allGetCoins;
		btnName = other.btnName;
		expireTime = other.expireTime;
		type = other.type;
		allGetCoinsRemark = other.allGetCoinsRemark;
		itemId = other.itemId;
		hWItemId = other.hWItemId;
		shopItem = other.shopItem;
		price = other.price;
		id = other.id;
		code = other.code;
		atOnceGetCoinsImgUrl = other.atOnceGetCoinsImgUrl;
		atOnceGetAwartCoinImgUrl = other.atOnceGetAwartCoinImgUrl;
		dailyGetCoinsImgUrl = other.dailyGetCoinsImgUrl;
		leftTip = other.leftTip;
		limitTime = other.limitTime;
		btnTitleC3 = other.btnTitleC3;
		getNum = other.getNum;
		openDays = other.openDays;
		subTitle = other.subTitle;
		dailyLoginFreeCoins = other.dailyLoginFreeCoins;
		dailyLoginDays = other.dailyLoginDays;
		allItemIdList = other.allItemIdList;
		trackPosition = other.trackPosition;
		sensorsData = other.sensorsData;
		eleSensorsData = other.eleSensorsData;
		rechargeSensorsData = other.rechargeSensorsData;
		customData = other.customData;
		cornerMark = other.cornerMark;
		actualPrice = other.actualPrice;
	}
}
