/*
 * Reads entranceTitle, entranceSubTitle and sensorsData strings, in that order, into a buy-now
 * entrance object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BuyNowEntranceVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BuyNowEntranceVo_Parser extends AbsProtocolParser<BuyNowEntranceVo> {
	@Override
	public void parse(NetReader netReader, BuyNowEntranceVo object) {
		if(true) {
		object.entranceTitle = netReader.readString();
		object.entranceSubTitle = netReader.readString();
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
