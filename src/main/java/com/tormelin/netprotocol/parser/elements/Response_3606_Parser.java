/*
 * Reads a goods list through the factory's ShopGoods array parser, then a recommend id, then a
 * Pagination object, all from one NetReader in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData.Response_3606;
import com.tormelin.netprotocol.ProtocolData.ShopGoods;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3606_Parser extends ResponseParser<Response_3606>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3606 ndData)
	{
		{
			//商品信息
			ndData.shopGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
		}
		//推荐Id
		ndData.recommendId = netReader.readInt();
		{
			// The cast is needed because the factory parser's result is not typed as Pagination
			// here; a result of any other type would throw ClassCastException.
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
	}

}
