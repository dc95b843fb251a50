/*
 * Decodes one Style112 entry: title, subtitle, image and link strings, an integer timer and a
 * string id, read in this order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style112_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style112>{

	@Override
	public void parse(NetReader netReader,
			ProtocolData.PortalItem_Style112 protocolData) {
		protocolData.title = netReader.readString();
		protocolData.subTitle = netReader.readString();
		protocolData.img = netReader.readString();
		protocolData.href = netReader.readString();
		// The timer sits between the link and the id, so it must be read as an int here to keep
		// the later id string aligned.
		protocolData.timer = netReader.readInt();
		protocolData.id = netReader.readString();
	}
	
}
