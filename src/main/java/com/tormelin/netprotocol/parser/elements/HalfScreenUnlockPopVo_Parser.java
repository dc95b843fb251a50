/*
 * Reads an unlock pop-up record as nine scalar fields in fixed order, integers and strings
 * interleaved, ending with an integer ads type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenUnlockPopVo_Parser extends AbsProtocolParser<HalfScreenUnlockPopVo> {
	@Override
	public void parse(NetReader reader, HalfScreenUnlockPopVo actual) {
		// The two watch counts arrive as separate integers; nothing here relates the current count
		// to the maximum.
		actual.maxWatchNum = reader.readInt();
		actual.currentWatchNum = reader.readInt();
		actual.ndactionLink = reader.readString();
		actual.browsingSeconds = reader.readInt();
		actual.extraParam = reader.readString();
		actual.sensorsData = reader.readString();
		actual.browsingText = reader.readString();
		actual.fireFlyTaskInfo = reader.readString();
		actual.adsType = reader.readInt();
	}
}
