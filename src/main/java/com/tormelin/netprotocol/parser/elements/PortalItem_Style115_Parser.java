/*
 * Decodes one Style115 book entry in the same shape as Style113 and Style114: an id, then three
 * strings for name, image and link, and a closing Tag array. No value is read after the array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style115_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style115> {
	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style115 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(netReader);
	}
}
