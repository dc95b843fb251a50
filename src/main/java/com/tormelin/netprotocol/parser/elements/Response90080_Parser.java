/*
 * Reads a Response90080 body, which is one array of purchased reading backgrounds, each element
 * read by the factory's parser for Response90080ReadBackgroundDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response90080_Parser extends ResponseParser<ProtocolData.Response90080> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response90080 rs) {
		rs.hasBuyReadBackList = ProtocolParserFactory.createArrayParser(ProtocolData.Response90080ReadBackgroundDto.class).parse(reader);
	}
}
