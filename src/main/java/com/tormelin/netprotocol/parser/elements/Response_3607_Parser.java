/*
 * Reads a ShopGoods list and a Pagination object through factory parsers, then a background colour
 * string. Unlike 3606, no recommend id sits between the list and the Pagination.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData.Response_3607;
import com.tormelin.netprotocol.ProtocolData.ShopGoods;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3607_Parser extends ResponseParser<Response_3607>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3607 ndData)
	{
		//商品信息
		{
			ndData.shopGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
		}
		{
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
		//背景色
		ndData.backgroundColor = netReader.readString();
	}

}
