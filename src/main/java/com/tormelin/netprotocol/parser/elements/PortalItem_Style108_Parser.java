/*
 * Decodes one Style108 entry: a 64-bit tag id followed by title, background image and link
 * strings, read in that order from the supplied reader. There are no arrays or nested records.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style108_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style108> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style108 protocolData) {
		protocolData.tagId = netReader.readInt64();
		protocolData.title = netReader.readString();
		protocolData.backgroundImg = netReader.readString();
		protocolData.href = netReader.readString();
	}

}
