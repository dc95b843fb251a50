/*
 * Decodes a Style110 entry, which carries one integer style value and nothing else, so a single
 * int is consumed from the reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style110_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style110>{
	@Override
	public void parse( NetReader netReader, ProtocolData.PortalItem_Style110 protocolData){
		protocolData.style = netReader.readInt();
	}
}
