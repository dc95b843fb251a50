/*
 * Decodes a recommendation listing: a banner list, a goods list and a Pagination object through
 * factory parsers, then five inline fields ending with the zero-buy flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData.Response_3608;
import com.tormelin.netprotocol.ProtocolData.ShopBanner;
import com.tormelin.netprotocol.ProtocolData.ShopGoods;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3608_Parser extends ResponseParser<Response_3608>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3608 ndData)
	{
		//banner
		{
			// Banners come before goods, and both lists are parsed by factory parsers that share
			// this reader.
			ndData.banners = ProtocolParserFactory.createArrayParser(ShopBanner.class).parse(netReader);
		}
		//商品信息
		{
			ndData.shopGoodsItem = ProtocolParserFactory.createArrayParser(ShopGoods.class).parse(netReader);
		}
		{
			// Everything after the Pagination is read inline; isZeroBuy is true only when readBool
			// returns 1.
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
		//推荐名称
		ndData.recommendName = netReader.readString();
		//背景色
		ndData.backgroundColor = netReader.readString();
		//推荐类型 0不需要标签，1限时，2爆款，3新品
		ndData.modelType = netReader.readInt();
		//推荐类型按钮文字
		ndData.recommendBtnName = netReader.readString();
		//是否是0元购,1是0元购，0不是
		ndData.isZeroBuy = netReader.readBool() == 1;
	}

}
