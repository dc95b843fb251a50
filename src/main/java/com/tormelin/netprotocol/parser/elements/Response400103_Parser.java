/*
 * Reads a Response400103 body: one bool stored as isEnough, true only when the reader returns 1,
 * then a button action string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response400103_Parser extends ResponseParser<ProtocolData.Response400103> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response400103 rs) {
		rs.isEnough = reader.readBool() == 1;
		rs.btnNdaction = reader.readString();
	}
}
