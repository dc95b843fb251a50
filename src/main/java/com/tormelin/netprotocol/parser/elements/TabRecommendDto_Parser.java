/*
 * Reads a tab recommendation in wire order: title, link and image strings, a 64-bit timestamp,
 * then one more string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class TabRecommendDto_Parser extends AbsProtocolParser<ProtocolData.TabRecommendDto> {

	@Override
	public void parse(NetReader reader, ProtocolData.TabRecommendDto element) {
		element.title = reader.readString();
		element.href = reader.readString();
		element.img = reader.readString();
		element.utcDateTimeStamp = reader.readInt64();
		element.sensorsData = reader.readString();
	}

}
