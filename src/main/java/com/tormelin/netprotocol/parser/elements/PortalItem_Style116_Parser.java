/*
 * Decodes one Style116 book entry: id, name, image and link, then cName and author strings, then a
 * Tag array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style116_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style116> {
	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style116 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// cName and author sit between the link and the tags. Both are strings, so swapping these
		// two reads would still succeed but would put each value in the wrong field.
		protocolData.cName = netReader.readString();
		protocolData.author = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(netReader);
	}
}
