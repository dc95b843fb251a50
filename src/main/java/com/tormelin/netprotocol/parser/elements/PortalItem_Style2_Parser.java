/*
 * Decodes one Style2 entry: title, image, link, id and mask image strings, then a nested corner
 * mark record, then a sensors data string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style2_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style2>{
	@Override
	public void parse( NetReader netReader, ProtocolData.PortalItem_Style2 protocolData) {
		protocolData.title = netReader.readString();
		protocolData.img = netReader.readString();
		protocolData.href = netReader.readString();
		protocolData.iD = netReader.readString();
		protocolData.maskImg = netReader.readString();
		// The corner mark is parsed inline by the factory's parser, so sensorsData is the next
		// value only after all of the corner mark's fields have been consumed.
		protocolData.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(netReader);
		protocolData.sensorsData = netReader.readString();
	}
}
