/*
 * Decodes one Style1 entry: strings and ints for title, image, link, timer and ids, then an array
 * of gdsId items, then a closing show-bar flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style1_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style1>  {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style1 protocolData) {
		protocolData.title = netReader.readString();
		protocolData.img = netReader.readString();
		protocolData.href = netReader.readString();
		protocolData.timer = netReader.readInt();
		protocolData.canNotChange = netReader.readInt();
		protocolData.iD = netReader.readString();
		protocolData.gdsId = netReader.readString();
		protocolData.gdsType = netReader.readInt();
		protocolData.refresh = netReader.readInt();
		// Each array element is a PortalItem_Style1_GdsId_Item holding one string, and the array
		// is read after the refresh int.
		protocolData.gdsIdItems = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style1_GdsId_Item.class).parse(netReader);
		// The flag is true only when readBool returns exactly 1; a value of 0, or any other value,
		// gives false.
		protocolData.isShowBar = netReader.readBool() == 1;
	}

}
