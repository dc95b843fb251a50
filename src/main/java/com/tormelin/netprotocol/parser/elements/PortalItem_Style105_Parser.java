/*
 * Decodes one Style105 book entry: a 64-bit id, then name, image and link strings, then a single
 * Tag array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style105_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style105> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style105 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// Unlike Style101, the one array here goes to imageTagItems, and this parser never assigns
		// tagItems.
		protocolData.imageTagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
	}

}
