/*
 * Reads a Response90185 body that carries exactly one BookShelfDto, read the same way as in 90184
 * through the factory's single-object parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookShelfDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response90185_Parser extends ResponseParser<ProtocolData.Response90185> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response90185 rs) {
		rs.bookShelfInfo = ProtocolParserFactory.createParser(BookShelfDto.class).parse(reader);
	}

}
