/*
 * Decodes a position ad in this order: a display-place int, an array of ads, a release time in
 * seconds, a content URL, and an ad position id. Only the order of reads is defined here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PositionAd_Parser extends AbsProtocolParser<ProtocolData.PositionAd> {

	@Override
	public void parse(NetReader reader, ProtocolData.PositionAd value) {
		value.showPlace = reader.readInt();
		// The ads array is consumed completely before releaseSeconds is read.
		value.ads = ProtocolParserFactory.createArrayParser(ProtocolData.Ad.class).parse(reader);
		value.releaseSeconds = reader.readInt();
		value.contentUrl = reader.readString();

		value.adPositionId = reader.readInt();
	}

}
