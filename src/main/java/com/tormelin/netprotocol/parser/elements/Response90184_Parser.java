/*
 * Reads a Response90184 body that holds one BookShelfDto, read by the factory's single-object
 * parser for that class and stored as bookShelfInfo.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookShelfDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response90184_Parser extends ResponseParser<ProtocolData.Response90184> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response90184 rs) {
		rs.bookShelfInfo = ProtocolParserFactory.createParser(BookShelfDto.class).parse(reader);
	}

}
