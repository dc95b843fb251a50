/*
 * Decodes a page of exchangeable goods: a count-prefixed list of ShopGoodsExchange records, then a
 * total page count read as an int, then a Pagination object from the factory parser. Each record
 * holds 25 fields read inline. Prices use readFloat, and the hot flag is true only when readBool
 * returns 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_3610;
import com.tormelin.netprotocol.ProtocolData.ShopGoodsExchange;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3610_Parser extends ResponseParser<Response_3610>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3610 ndData)
	{
		//兑换商品的信息集合
		ndData.items = new ArrayList<ShopGoodsExchange>();
		// A count of zero or less leaves items empty, and the next read is allPageCount.
		int items_size = netReader.readInt();
		for (int i = 0; i < items_size; i++)
		{
			ShopGoodsExchange goodsExchange = ProtocolData.getInstance().new ShopGoodsExchange();
			// The 25 reads inside this record pair must keep their exact order, including the five
			// numbered image URLs and the min/max version ints near the end.
			netReader.recordBegin();
			//商品id
			goodsExchange.id = netReader.readInt();
			//商品名称
			goodsExchange.name = netReader.readString();
			//产品子标题
			goodsExchange.subTitle = netReader.readString();
			//产品主图
			goodsExchange.imgUrl = netReader.readString();
			//兑换商品的库存
			goodsExchange.inventoryCount = netReader.readInt();
			//商品兑换现价
			goodsExchange.price = netReader.readFloat();
			//商品兑换划线价
			goodsExchange.originalPrice = netReader.readFloat();
			//兑换提示信息
			goodsExchange.description = netReader.readString();
			//是否是爆款 true是
			goodsExchange.isHot = netReader.readBool() == 1;
			//个性化商品种类ID
			goodsExchange.itemType = netReader.readInt();
			//销售量
			goodsExchange.volume = netReader.readInt();
			//商品第一图片
			goodsExchange.imgUrl1 = netReader.readString();
			//商品第二图片
			goodsExchange.imgUrl2 = netReader.readString();
			//商品第三图片
			goodsExchange.imgUrl3 = netReader.readString();
			//商品第四图片
			goodsExchange.imgUrl4 = netReader.readString();
			//商品第五图片
			goodsExchange.imgUrl5 = netReader.readString();
			//商品详情
			goodsExchange.details = netReader.readString();
			//商品说明
			goodsExchange.importantStatement = netReader.readString();
			//价格说明
			goodsExchange.priceStatement = netReader.readString();
			//外链跳转url
			goodsExchange.outWebUrl = netReader.readString();
			//最小版本号
			goodsExchange.minVer = netReader.readInt();
			//最大版本号
			goodsExchange.maxVer = netReader.readInt();
			//商品库存总量
			goodsExchange.totalCount = netReader.readInt();
			//商品上架时间
			goodsExchange.startTime = netReader.readString();
			//商品上架结束时间
			goodsExchange.endTime = netReader.readString();
			netReader.recordEnd();
			// add(i, …) appends, because i equals the list's current size.
			ndData.items.add(i, goodsExchange);
		}

		//总页数
		ndData.allPageCount = netReader.readInt();
		{
			// allPageCount above and this Pagination are separate reads, both consumed after the
			// item list.
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
	}

}
