package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the 1031 response (the gift money list) with its items.
 */
public class Response_1031_Parser extends ResponseParser<ProtocolData.Response_1031>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1031 entity)
	{
		entity.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_1031_Item.class).parse(netReader);
	}
}
