/*
 * Reads a Response_3507 in this order: two int totals, a list of JiFenLogItem entries, an int page
 * count and a Pagination object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3507_Parser extends ResponseParser<ProtocolData.Response_3507> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3507 response) {
		response.sumAdd = reader.readInt();
		response.sumConsume = reader.readInt();
		response.logItems = ProtocolParserFactory.createArrayParser(ProtocolData.JiFenLogItem.class).parse(reader);
		response.allPageCount = reader.readInt();
		// Pagination is read last, and its parser must take its fields from this same reader after
		// allPageCount.
		response.pageinfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
	}
}
