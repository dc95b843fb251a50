/*
 * Decodes one Style121 entry: five strings, then a nested corner mark record read by its own
 * parser, then three integers for buy-out price, price and price type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style121_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style121> {
	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style121 protocolData) {
		protocolData.title = netReader.readString();
		protocolData.introduce = netReader.readString();
		protocolData.href = netReader.readString();
		protocolData.author = netReader.readString();
		protocolData.img = netReader.readString();
		// The corner mark is read inline between the image and the prices, so the three ints start
		// right after its last field.
		protocolData.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(netReader);

		protocolData.buyOutPrice = netReader.readInt();
		protocolData.price = netReader.readInt();
		protocolData.priceType = netReader.readInt();
	}
}
