/*
 * Fills one name-and-count pair of a 400101 response: a string name followed by an integer num.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ResponseNum400101_Parser extends AbsProtocolParser<ProtocolData.ResponseNum400101> {

	@Override
	public void parse(NetReader reader, ProtocolData.ResponseNum400101 rs) {
		rs.name = reader.readString();
		rs.num = reader.readInt();
	}

}
