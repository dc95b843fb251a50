/*
 * Decodes one Style109 book entry: an id, then four strings ending with an introduction text, then
 * a Tag array read by the factory's array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style109_Parser extends
	AbsProtocolParser<ProtocolData.PortalItem_Style109> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style109 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// This text goes to a field named introduction rather than introduce, and the Tag array
		// follows it in the stream.
		protocolData.introduction = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
	}
	

}
