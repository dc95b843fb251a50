/*
 * Reads a Response_8102 as a list of ReadingHistoryItem entries followed by one Pagination block,
 * both built by ProtocolParserFactory parsers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_8102_Parser extends ResponseParser<ProtocolData.Response_8102>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_8102 entity)
	{
		entity.readingHistoryItems = ProtocolParserFactory.createArrayParser(ProtocolData.ReadingHistoryItem.class).parse(netReader);
		// Pagination comes after the list, as in the Response_6799 parser, and is cast to
		// BaseNdData.Pagination.
		entity.pageInfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
	}
}
