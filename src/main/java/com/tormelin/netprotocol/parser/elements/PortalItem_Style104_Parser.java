/*
 * Decodes one Style104 entry made only of six strings: title, introduce, href, image and two hot
 * images. It has no id and no nested records, and each read takes the next value from the reader,
 * so the order here is fixed.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style104_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style104> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style104 protocolData) {
		protocolData.title = netReader.readString();
		protocolData.introduce = netReader.readString();
		protocolData.href = netReader.readString();
		protocolData.img = netReader.readString();
		protocolData.hotImg = netReader.readString();
		protocolData.hotBlackImg = netReader.readString();
	}

}
