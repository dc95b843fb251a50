/*
 * Decodes a ProtocolData.Response_130 as an array of Response_130_BookItem records followed by a
 * BaseNdData.Pagination record, each read by a parser that ProtocolParserFactory supplies for its
 * class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_130_Parser extends ResponseParser<ProtocolData.Response_130> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_130 responseObject) {

		responseObject.books = ProtocolParserFactory.createArrayParser(Response_130_BookItem.class).parse(netReader);
		// Pagination is read only after the book array has consumed its part of the shared reader.
		responseObject.pageinfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
	}

}
