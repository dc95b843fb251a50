/*
 * Reads a Response_1023 body, a single bool stored as hasRealName, true only when the raw value is
 * 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_1023_Parser extends ResponseParser<ProtocolData.Response_1023> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_1023 rs) {
		rs.hasRealName = reader.readBool() == 1;
	}

}
