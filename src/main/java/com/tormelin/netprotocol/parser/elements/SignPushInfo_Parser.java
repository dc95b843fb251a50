/*
 * Fills a sign push notice from the reader: seven strings with an integer template code between
 * them, then an identifier read last.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SignPushInfo_Parser extends AbsProtocolParser<ProtocolData.SignPushInfo> {

	@Override
	public void parse(NetReader reader, ProtocolData.SignPushInfo element) {
		element.title = reader.readString();
		element.titleColor = reader.readString();
		element.subTitle = reader.readString();
		element.subTitleColor = reader.readString();
		element.template = reader.readInt();
		element.backgroundImg = reader.readString();
		element.rightImg = reader.readString();
		element.link = reader.readString();
		// The identifier is read with readInt64 rather than readInt, so the field it lands in must
		// stay a long.
		element.id = reader.readInt64();
	}

}
