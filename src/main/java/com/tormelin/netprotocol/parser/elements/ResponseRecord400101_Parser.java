/*
 * Fills one gift record of a 400101 response from six strings in a row. sentCount is read with
 * readString, so it is stored as text rather than as an int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ResponseRecord400101_Parser extends AbsProtocolParser<ProtocolData.ResponseRecord400101> {

	@Override
	public void parse(NetReader reader, ProtocolData.ResponseRecord400101 rs) {
		rs.giftIcon = reader.readString();
		rs.giftTitle = reader.readString();
		rs.nick = reader.readString();
		rs.userImg = reader.readString();
		rs.sentCount = reader.readString();
		rs.sentStr = reader.readString();
	}

}
