/*
 * Decodes a ProtocolData.Response_124 from an array of ProtocolData.BookComment_Book entries
 * followed by one BaseNdData.Pagination record, each read through a factory parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_124_Parser extends ResponseParser<ProtocolData.Response_124> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_124 responseObject) {
		
		// The comment array must be read first, because the Pagination parser starts where the
		// array parser stopped on the shared reader.
		responseObject.myComent = ProtocolParserFactory.createArrayParser(ProtocolData.BookComment_Book.class).parse(netReader);
		responseObject.pageInfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
	}

}
