/*
 * Reads the hot-search list for response 3605: an int count followed by that many records, each
 * holding an id, an icon URL and a text string between recordBegin and recordEnd.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_3605;
import com.tormelin.netprotocol.ProtocolData.ShopHotSearch;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3605_Parser extends ResponseParser<Response_3605>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3605 ndData)
	{
		//搜索热点
		ndData.hotSearchs = new ArrayList<ShopHotSearch>();
		// A count of zero or less produces an empty list. add(i, …) appends, because i always
		// equals the current size.
		int hotSearchs_size = netReader.readInt();
		for (int i = 0; i < hotSearchs_size; i++)
		{
			ShopHotSearch hotSearch = ProtocolData.getInstance().new ShopHotSearch();
			netReader.recordBegin();
			//搜索热点Id
			hotSearch.id = netReader.readInt();
			//搜索热点图标Url
			hotSearch.hotSearchImgUrl = netReader.readString();
			//搜索热点文字
			hotSearch.hotSearchText = netReader.readString();
			netReader.recordEnd();
			ndData.hotSearchs.add(i, hotSearch);
		}

	}

}
