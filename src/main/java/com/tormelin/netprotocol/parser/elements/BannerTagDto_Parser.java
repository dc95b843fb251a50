/*
 * Reads a banner tag's icon, blackIcon and name strings in that order; because all three are
 * strings, a swapped read would not fail but would put values into the wrong fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BannerTagDto_Parser extends AbsProtocolParser<ProtocolData.BannerTagDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BannerTagDto object) {
		if(true) {
		object.icon = netReader.readString();
		object.blackIcon = netReader.readString();
		object.name = netReader.readString();
		return;
		}
	}
}
