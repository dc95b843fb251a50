/*
 * Decodes one Style107 book entry: an id, name, image and link strings, and a tip string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style107_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style107> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style107 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// Clears tagItems without reading anything, so the next value taken from the stream is the
		// tip text.
		protocolData.tagItems = null;
		protocolData.bookTip = netReader.readString();
	}

}
