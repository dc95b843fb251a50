/*
 * Reads an ad-based price reduction record of twenty-one fields in fixed order: seven display
 * strings, two video counts, two links, a free-receive flag, three integer identifiers and a
 * sensors string. Four floats named after the price and button strings follow, and a final flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class LimitFreeCardAdReductionVo_Parser extends AbsProtocolParser<LimitFreeCardAdReductionVo> {
	@Override
	public void parse(NetReader reader, LimitFreeCardAdReductionVo actual) {
		actual.timesTitle = reader.readString();
		actual.lowestPriceText = reader.readString();
		actual.currentPriceStr = reader.readString();
		actual.originalPriceStr = reader.readString();
		actual.lowestPriceStr = reader.readString();
		actual.bottomTitle = reader.readString();
		actual.videoBtnText = reader.readString();
		actual.videoCount = reader.readInt();
		actual.watchedVideoCount = reader.readInt();
		actual.videoLink = reader.readString();
		actual.cardLink = reader.readString();
		actual.freeReceive = (1 == reader.readBool() );
		actual.actId = reader.readInt();
		actual.strategyId = reader.readInt();
		actual.actPosition = reader.readInt();
		actual.sensorsData = reader.readString();
		// The floats come after every string rather than beside the strings they are named after,
		// because the stream groups them at the end.
		actual.currentPriceStrFloat = reader.readFloat();
		actual.lowestPriceStrFloat = reader.readFloat();
		actual.originalPriceStrFloat = reader.readFloat();
		actual.videoBtnTextFloat = reader.readFloat();
		actual.videoBtnTextIsPrice = (1 == reader.readBool() );
	}
}
