/*
 * Reads exchange-goods detail for response 3611 as eleven flat fields in order: a name, two float
 * prices, four text fields, an exchange-rate string, an end time, a can-exchange flag and an item
 * type int. canExchange is true only when readBool returns 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_3611;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3611_Parser extends ResponseParser<Response_3611>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3611 ndData)
	{
		//商品名称
		ndData.name = netReader.readString();
		//商品兑换价格
		ndData.price = netReader.readFloat();
		//商品兑换划线价
		ndData.originalPrice = netReader.readFloat();
		//商品详情
		ndData.details = netReader.readString();
		//商品说明
		ndData.importantStatement = netReader.readString();
		//价格说明
		ndData.priceStatement = netReader.readString();
		//跳转外链Url
		ndData.outWebUrl = netReader.readString();
		//兑换比例
		ndData.exchangeRate = netReader.readString();
		//商品上架结束时间
		ndData.endTime = netReader.readString();
		//是否可以兑换
		ndData.canExchange = netReader.readBool() == 1;
		// 个性化商品种类ID
		ndData.itemType = netReader.readInt();
	}

}
