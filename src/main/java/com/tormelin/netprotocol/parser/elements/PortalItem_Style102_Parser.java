/*
 * Decodes one Style102 book entry into a supplied object. It reads an id, then four strings ending
 * with the introduce text, then two Tag arrays back to back.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style102_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style102> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style102 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		protocolData.introduce = netReader.readString();
		// Both arrays use the same Tag parser, and the first one read goes to imageTagItems.
		// Swapping these two steps would swap the two lists without any error.
		protocolData.imageTagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
	}
}
