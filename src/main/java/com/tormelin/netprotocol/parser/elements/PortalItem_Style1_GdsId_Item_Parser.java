/*
 * Decodes one element of the Style1 gdsIdItems array, which holds a single gdsId string. The
 * Style1 parser asks the factory for an array of these.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style1_GdsId_Item_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style1_GdsId_Item> {

	@Override
	public void parse(NetReader netReader,
			ProtocolData.PortalItem_Style1_GdsId_Item protocolData) {
		protocolData.gdsId = netReader.readString();
	}
	
}
