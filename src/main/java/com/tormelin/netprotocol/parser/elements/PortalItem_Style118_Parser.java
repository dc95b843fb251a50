/*
 * Decodes one Style118 book entry: an id, three strings, a Tag array, then hot icon, hot black
 * icon and tip strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style118_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style118> {
	
	@Override
	public void parse( NetReader netReader, ProtocolData.PortalItem_Style118 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(netReader);
		// These three strings follow the tag array, so the array must be fully read first for them
		// to line up with the right values.
		protocolData.hotIcon = netReader.readString();
		protocolData.hotBlackIcon = netReader.readString();
		protocolData.bookTip = netReader.readString();
	}
}
