/*
 * Fills a half-screen info object by reading, in wire order, a separator string, a list of
 * half-screen models and a trailing status block.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class HalfScreenInfo_Parser extends AbsProtocolParser<ProtocolData.HalfScreenInfo> {
	@Override
	public void parse(NetReader reader, ProtocolData.HalfScreenInfo actual) {
		actual.separator = reader.readString();
		actual.halfScreenItemList = ProtocolParserFactory.createArrayParser(ProtocolData.HalfScreenModel.class).parse(reader);
		// The factory's parse result needs a cast to the status type, and any other returned type
		// would throw ClassCastException.
		actual.autoSubscribeNext = (ProtocolData.HalfScreenStatus) ProtocolParserFactory.createParser(ProtocolData.HalfScreenStatus.class).parse(reader);
	}
}
