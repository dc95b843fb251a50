/*
 * Reads a chapter unlock record: a 64-bit chapter id, an invalid flag, and the unlock type and
 * expiry days as ints.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BuyChapterFromAd_Parser extends AbsProtocolParser<ProtocolData.BuyChapterFromAd> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BuyChapterFromAd object) {
		if(true) {
		object.chapterId = netReader.readInt64();
		// The invalid flag is read with readInt, not readBool, and is true only for 1.
		object.invalid = netReader.readInt() == 1;
		object.unlockType = netReader.readInt();
		object.unlockExpireDays = netReader.readInt();
		return;
		}
	}
}
