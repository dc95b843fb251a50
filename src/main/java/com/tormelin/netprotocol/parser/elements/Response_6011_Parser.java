/*
 * Reads a Response_6011 as a VIP flag, a device GUID string, then a list of Response_6011_Item
 * entries from the factory's array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_6011_Parser extends ResponseParser<ProtocolData.Response_6011> {
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_6011 entity) {

		// Only 1 gives true.
		entity.isVip = (netReader.readBool() == 1 ? true : false);
		entity.vipDeviceGuid = netReader.readString();
		// Must follow the two scalar reads, because the list starts right after them.
		entity.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_6011_Item.class).parse(netReader);
	}
}
