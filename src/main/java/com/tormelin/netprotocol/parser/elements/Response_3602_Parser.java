/*
 * Decodes a goods-detail response from a NetReader into a Response_3602, one field at a time in
 * the order the server writes them. No read takes a key, so the sequence of readString, readInt
 * and readBool calls is the format itself: moving, adding or dropping one call shifts every later
 * field. Repeated sections (images, purchase steps, past purchases) arrive as an int count
 * followed by that many records, each wrapped in recordBegin/recordEnd. The coupon and non-VIP
 * sections are optional single records announced by a count.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BuyHistory;
import com.tormelin.netprotocol.ProtocolData.BuyProcess;
import com.tormelin.netprotocol.ProtocolData.Coupon;
import com.tormelin.netprotocol.ProtocolData.Imgurl;
import com.tormelin.netprotocol.ProtocolData.NoVipInfo;
import com.tormelin.netprotocol.ProtocolData.Response_3602;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3602_Parser extends ResponseParser<Response_3602>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3602 ndData)
	{
		ndData.goodsId = netReader.readString();
		ndData.goodsName = netReader.readString();
		//商品图集
		ndData.goodsImgUrls = new ArrayList<Imgurl>();
		// A count of zero or less leaves goodsImgUrls empty, because the loop body never runs.
		int goodsImgUrls_size = netReader.readInt();
		for (int i = 0; i < goodsImgUrls_size; i++)
		{
			// Elements are inner-class instances, so they are created through the shared
			// ProtocolData instance.
			Imgurl imgUrl = ProtocolData.getInstance().new Imgurl();
			netReader.recordBegin();
			// 图片url
			imgUrl.imgUrlPath = netReader.readString();
			netReader.recordEnd();
			// add(i, …) on a list that already holds i items places the new item at the end.
			ndData.goodsImgUrls.add(i, imgUrl);
		}

		//商品当前零售价
		ndData.goodsPrice = netReader.readInt();
		//商品零售原价,如存在优惠券则为优惠券使用标准,如不存在优惠券,则为划线价
		ndData.goodsOriginalPrice = netReader.readInt();
		//商品优惠信息,如:  满18.8元可用(若不存在优惠券,则不显示)
		ndData.goodsGift = netReader.readString();
		//优惠券信息
		int couponInfo_size = netReader.readInt();
		// Only a positive count creates a Coupon and reads its six fields; otherwise couponInfo is
		// not assigned here and the stream moves straight on to salesVolume.
		if (couponInfo_size > 0)
		{
			Coupon coupon = ProtocolData.getInstance().new Coupon();
			ndData.couponInfo = coupon;
			netReader.recordBegin();
			//优惠券面额
			coupon.couponPrice = netReader.readInt();
			//优惠券有效开始时间
			coupon.couponStartTime = netReader.readString();
			//优惠券有效结束时间
			coupon.couponEndTime = netReader.readString();
			//优惠券消费额标准
			coupon.couponMinAmount = netReader.readInt();
			//优惠券总量
			coupon.couponTotalQuantity = netReader.readInt();
			//优惠券剩余量
			coupon.couponRemainQuantity = netReader.readInt();
			netReader.recordEnd();
		}
		//商品销售量(*已售出多少）
		ndData.salesVolume = netReader.readString();
		//推荐Id
		ndData.recommendId = netReader.readInt();
		//商品捆绑活动标示文字
		ndData.labelTip = netReader.readString();
		//可省金额
		ndData.saveMoney = netReader.readInt();
		//是否是0元购,1是0元购，0不是
		ndData.isZeroBuy = netReader.readBool() == 1;
		//分享信息
		ndData.shareTitle = netReader.readString();
		ndData.shareGoodsUrl = netReader.readString();
		//购前流程
		ndData.buyProcessInfos = new ArrayList<BuyProcess>();
		int buyProcessInfos_size = netReader.readInt();
		for (int i = 0; i < buyProcessInfos_size; i++)
		{
			BuyProcess buyProcessInfo = ProtocolData.getInstance().new BuyProcess();
			netReader.recordBegin();
			//购物流程中一个图片
			buyProcessInfo.iconUrl = netReader.readString();
			// 购物流程中某个图表标题
			buyProcessInfo.iconTitle = netReader.readString();
			netReader.recordEnd();
			ndData.buyProcessInfos.add(i, buyProcessInfo);
		}

		//之前的购买记录
		ndData.isShowBuyHistory = netReader.readBool() == 1;
		ndData.buyHistoryInfos = new ArrayList<BuyHistory>();
		int buyHistoryInfos_size = netReader.readInt();
		for (int i = 0; i < buyHistoryInfos_size; i++)
		{
			BuyHistory buyHistoryInfo = ProtocolData.getInstance().new BuyHistory();
			netReader.recordBegin();
			//头像地址
			buyHistoryInfo.headUrl = netReader.readString();
			//购买的价格
			buyHistoryInfo.buyRM = netReader.readString();
			netReader.recordEnd();
			ndData.buyHistoryInfos.add(i, buyHistoryInfo);
		}
		//购物范围类型提示
		ndData.shopTypeTip = netReader.readString();
		//购物范围图片
		ndData.shopTypeImg = netReader.readString();
		//非VIP提示信息
		int noVipInfoShow_size = netReader.readInt();
		// Same optional-record pattern as the coupon: a positive count fills one NoVipInfo with
		// four fields, otherwise noVipInfoShow is left unassigned.
		if (noVipInfoShow_size > 0)
		{
			NoVipInfo noVipInfo = ProtocolData.getInstance().new NoVipInfo();
			ndData.noVipInfoShow = noVipInfo;
			netReader.recordBegin();
			//是否显示
			noVipInfo.isShow = netReader.readBool() == 1;
			//提示标题
			noVipInfo.title = netReader.readString();
			//提示金额
			noVipInfo.moneyTitle = netReader.readString();
			//跳转vip页面地址
			noVipInfo.linkUrl = netReader.readString();
			netReader.recordEnd();
		}
	}

}
