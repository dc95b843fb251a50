/*
 * Reads a LogItem list through the factory array parser, then a total page count int, then a
 * Pagination object, in that stream order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData.LogItem;
import com.tormelin.netprotocol.ProtocolData.Response_3612;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3612_Parser extends ResponseParser<Response_3612>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3612 ndData)
	{
		//日志信息
		{
			ndData.logItems = ProtocolParserFactory.createArrayParser(LogItem.class).parse(netReader);
		}
		//总页数
		ndData.allPageCount = netReader.readInt();
		{
			// allPageCount sits between the list and the Pagination, so it is read only after the
			// list parser has finished.
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
	}

}
