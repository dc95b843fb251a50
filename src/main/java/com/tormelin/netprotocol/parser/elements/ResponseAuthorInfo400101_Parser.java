/*
 * Fills a ResponseAuthorInfo400101, the type stored as authorInfo in a 400101 response, from four
 * strings in a row: image, nickname, subtitle and tag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ResponseAuthorInfo400101_Parser extends AbsProtocolParser<ProtocolData.ResponseAuthorInfo400101> {

	@Override
	public void parse(NetReader reader, ProtocolData.ResponseAuthorInfo400101 rs) {
		rs.img = reader.readString();
		rs.nick = reader.readString();
		rs.subTitle = reader.readString();
		rs.tag = reader.readString();
	}

}
