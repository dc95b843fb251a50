/*
 * Reads three strings into a search-end entry, in this order: an icon address, an action string
 * and a second icon address.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SearchEndEnter_Parser extends AbsProtocolParser<ProtocolData.SearchEndEnter> {

	@Override
	public void parse(NetReader reader, ProtocolData.SearchEndEnter element) {
		element.iconUrl = reader.readString();
		element.ndAction = reader.readString();
		element.iconBlackUrl = reader.readString();
	}

}
