/*
 * Reads a Response_5305 as a nested WelfarePageHeaderVo followed by one plain integer.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfarePageHeaderVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5305_Parser extends ResponseParser<ProtocolData.Response_5305>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5305 entity)
	{
		// The header parser must consume exactly its own data, since the integer is read straight
		// after it.
		entity.header = (WelfarePageHeaderVo) ProtocolParserFactory.createParser(WelfarePageHeaderVo.class).parse(netReader);
		// welfareGift is read as an int, not a boolean, so callers see the value exactly as sent.
		entity.welfareGift = netReader.readInt();
	}
}
