/*
 * Reads a Response_3504: a list of shop items built by a factory parser, then the total page
 * count.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3504_Parser extends ResponseParser<ProtocolData.Response_3504> {

	/**
	 * Overrides turn with an empty body, so this response gets no processing from that step.
	 */
	@Override
	public void turn(ProtocolData.Response_3504 response) {}

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3504 response) {
		response.items = ProtocolParserFactory.createArrayParser(ProtocolData.JiFenShopItem.class).parse(reader);
		response.allPageCount = reader.readInt();
	}
}
