/*
 * Reads a Response400102 body as six strings in a row, in this stream order: gift icon, gift
 * effect, fan value text, author image, author nickname and author thank-you remark.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response400102_Parser extends ResponseParser<ProtocolData.Response400102> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response400102 rs) {
		rs.giftIcon = reader.readString();
		rs.giftEffect = reader.readString();
		rs.fanValueStr = reader.readString();
		rs.authorImg = reader.readString();
		rs.authorNick = reader.readString();
		rs.authorThankRemark = reader.readString();
	}
}
