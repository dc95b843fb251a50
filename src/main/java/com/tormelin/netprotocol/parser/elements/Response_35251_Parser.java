/*
 * Reads a Response_35251 whose only content is a ReturnTopBooksDto, read from the same reader by
 * the parser the factory returns for that class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnTopBooksDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_35251_Parser extends ResponseParser<ProtocolData.Response_35251> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_35251 response) {
		response.topRes = ProtocolParserFactory.createParser(ReturnTopBooksDto.class).parse(reader);
	}
}
