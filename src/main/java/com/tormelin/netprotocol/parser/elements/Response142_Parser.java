/*
 * Fills a Response142 body with a skipBooks count followed by a single BookListViewDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response142_Parser extends ResponseParser<ProtocolData.Response142> {
	@Override
	public void parseResponse(NetReader src, ProtocolData.Response142 response) {
		response.skipBooks = src.readInt();
		// Unlike Response141, bookList here is one object rather than an array, so the
		// single-object parser is used.
		response.bookList = (ProtocolData.BookListViewDto) ProtocolParserFactory.createParser(ProtocolData.BookListViewDto.class).parse(src);
	}
	
}
