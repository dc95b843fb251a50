/*
 * Reads two consecutive boolean flags for a sign card entrance; each is true only when the raw
 * value read equals 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SignCardEntranceInfo_Parser extends AbsProtocolParser<ProtocolData.SignCardEntranceInfo> {

	@Override
	public void parse(NetReader reader, ProtocolData.SignCardEntranceInfo element) {
		element.showSignCardPop = reader.readBool() == 1;
		element.hasExtraReward = reader.readBool() == 1;
	}

}
