/*
 * Reads a ShopGoods list of base goods for exchange, then a Pagination object, both through
 * ProtocolParserFactory parsers that share the same NetReader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData.Response_3615;
import com.tormelin.netprotocol.ProtocolData.ShopGoods;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3615_Parser extends ResponseParser<Response_3615>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3615 ndData)
	{
		//兑换基准商品
		{
			ndData.defaultBasisGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
		}
		{
			// The cast relies on the factory parser for Pagination producing a Pagination.
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
	}

}
