/*
 * Decodes one Style101 book entry into an object the caller supplies. It reads a 64-bit id, then
 * three strings for name, image and link, and last an array of Tag records built by the factory's
 * array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style101_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style101> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style101 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		// The tag array is read last, so any field added after it in the stream must also be read
		// after this call.
		protocolData.tagItems = ProtocolParserFactory.createArrayParser(
				ProtocolData.Tag.class).parse(netReader);
	}

}
