/*
 * Decodes one Style113 book entry: a 64-bit id, then name, image and link strings, then a Tag
 * array. The array is built by the parser the factory creates for the Tag class, and nothing is
 * read after it, so the array ends the entry.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style113_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style113> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style113 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(netReader);
	}
}
