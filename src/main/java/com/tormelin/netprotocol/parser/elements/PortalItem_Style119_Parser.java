/*
 * Decodes one Style119 book entry: id, name, image and link, then a read count, then a Tag array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style119_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style119> {
	
	@Override
	public void parse( NetReader netReader, ProtocolData.PortalItem_Style119 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// The read count arrives as a string rather than a number, so it is stored exactly as
		// read, with no conversion.
		protocolData.readNum = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(netReader);
	}
	
}
