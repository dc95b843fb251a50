/*
 * Reads title, subTitle and ndaction strings, in that order, into a bonus card label. The parser
 * has no fields, so one instance can fill any number of objects.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BonusCardLabelInfo_Parser extends AbsProtocolParser<ProtocolData.BonusCardLabelInfo> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BonusCardLabelInfo object) {
		if(true) {
		object.title = netReader.readString();
		object.subTitle = netReader.readString();
		object.ndaction = netReader.readString();
		return;
		}
	}
}
