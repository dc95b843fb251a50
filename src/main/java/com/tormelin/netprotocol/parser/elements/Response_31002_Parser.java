/*
 * Reads response 31002 as one list of grouped comment items, decoded by the factory's array parser
 * for Response_31002_Item.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_31002_Parser extends ResponseParser<ProtocolData.Response_31002> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_31002 obj) {

		obj.items = ProtocolParserFactory
				.createArrayParser(ProtocolData.Response_31002_Item.class)
				.parse(netReader);
	}
}
