/*
 * Reads one ranking filter entry: a title string, an int id, a boolean check flag, and a tracking
 * string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class RankingFilterDto_Parser extends AbsProtocolParser<ProtocolData.RankingFilterDto> {
	public void parse(NetReader reader, ProtocolData.RankingFilterDto data) {
		data.title = reader.readString();
		data.id = reader.readInt();
		// readBool returns a number here, and only exactly 1 sets isCheck to true.
		data.isCheck = reader.readBool() == 1;
		data.trackPosition = reader.readString();
	}
}
