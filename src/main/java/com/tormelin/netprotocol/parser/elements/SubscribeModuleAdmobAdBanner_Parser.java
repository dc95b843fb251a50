/*
 * Fills an ad banner for the subscribe module: a display type, five strings for titles, link and
 * button text, then two watch counters read as integers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.SubscribeModuleAdmobAdBanner;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SubscribeModuleAdmobAdBanner_Parser extends AbsProtocolParser<SubscribeModuleAdmobAdBanner> {

	@Override
	public void parse(NetReader reader, SubscribeModuleAdmobAdBanner element) {
		element.showType = reader.readInt();
		element.titleFirstLine = reader.readString();
		element.titleSecondLine = reader.readString();
		element.ndactionLink = reader.readString();
		element.titleSubscript = reader.readString();
		element.btnTitle = reader.readString();
		// The maximum and current watch counts are stored exactly as read, with no comparison
		// between them.
		element.maxWatchNum = reader.readInt();
		element.currentWatchNum = reader.readInt();
	}

}
