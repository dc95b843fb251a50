/*
 * Decodes one Style106 book entry: an id, three strings, two Tag arrays, then two icon strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style106_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style106> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style106 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// The image tag array comes first and the plain tag array second. Both must be fully
		// consumed before the icon strings, because each read continues where the previous one
		// stopped.
		protocolData.imageTagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
		protocolData.hotIcon = netReader.readString(); 
		protocolData.hotBlackIcon = netReader.readString(); 
	}

}
