/*
 * Fills the nested recommend record of a Style103 entry with four strings read in a fixed order.
 * The Style103 parser reads this record right after its introduce text.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PortalItem_Style103_Recommend_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style103_Recommend> {

	@Override
	public void parse(NetReader netReader,
			ProtocolData.PortalItem_Style103_Recommend protocolData) {
		protocolData.headImg = netReader.readString();
		protocolData.recommend = netReader.readString();
		protocolData.rightIcon = netReader.readString();
		protocolData.rightBlackIcon = netReader.readString();
	}
}
