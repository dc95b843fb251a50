/*
 * Fills a Response_5701 with a list of ActivityCenterSummaryVo items produced by the factory's
 * array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5701_Parser extends ResponseParser<ProtocolData.Response_5701>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5701 entity)
	{
		// The array parser reads the whole list, and nothing else is read from this response
		// afterwards.
		entity.items = ProtocolParserFactory.createArrayParser(ActivityCenterSummaryVo.class).parse(netReader);
	}
}
