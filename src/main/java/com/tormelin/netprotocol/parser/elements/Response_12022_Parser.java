/*
 * Decodes a ProtocolData.Response_12022 from two consecutive strings, href first and kocCode
 * second.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_12022_Parser extends ResponseParser<ProtocolData.Response_12022> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_12022 responseObject) {
		// The stream fixes this order, so reading kocCode first would swap the two values.
		responseObject.href		= netReader.readString();
		responseObject.kocCode	= netReader.readString();
	}
}
