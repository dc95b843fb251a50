/*
 * Reads a Response_3506: a list of LogItem entries from a factory parser, an int page count, then
 * a Pagination object read by its own parser from the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3506_Parser extends ResponseParser<ProtocolData.Response_3506> {

	/**
	 * turn is overridden here to do nothing for this response.
	 */
	@Override
	public void turn(ProtocolData.Response_3506 response) {}

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3506 response) {
		response.logItems = ProtocolParserFactory.createArrayParser(LogItem.class).parse(reader);
		response.allPageCount = reader.readInt();
		response.pageinfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
	}
}
