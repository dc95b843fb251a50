/*
 * Reads a Response90183 body: a BookShelfDto array, then a shelf MD5 string, then a bool flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookShelfDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response90183_Parser extends ResponseParser<ProtocolData.Response90183> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response90183 rs) {
		rs.bookShelfList = ProtocolParserFactory.createArrayParser(BookShelfDto.class).parse(reader);
		rs.shelfMd5 = reader.readString();
		// Only a raw value of 1 sets isSyncShelf; 0 or any other value leaves it false.
		rs.isSyncShelf = reader.readBool()==1;
	}

}
