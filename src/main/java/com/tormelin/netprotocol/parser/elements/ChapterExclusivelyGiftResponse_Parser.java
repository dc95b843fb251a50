/*
 * Reads a chapter gift record: the gift count, a use flag that is true only for a raw 1, then the
 * exclusivelyGiftStr, surplus and description strings, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ChapterExclusivelyGiftResponse_Parser extends AbsProtocolParser<ProtocolData.ChapterExclusivelyGiftResponse> {

	@Override
	public void parse(NetReader reader, ProtocolData.ChapterExclusivelyGiftResponse target) {
		target.exclusivelyGiftNum = reader.readInt();
		target.useExclusivelyGift = reader.readBool() == 1;
		target.exclusivelyGiftStr = reader.readString();
		target.surplus = reader.readString();
		target.description = reader.readString();
		
	}
}
