/*
 * Populates a shelf advertising block from the reader: three integers, a removal link, a nested
 * list of ad entries, a flag and then two more integers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ShelfAdInfo_Parser extends AbsProtocolParser<ProtocolData.ShelfAdInfo> {

	@Override
	public void parse(NetReader reader, ProtocolData.ShelfAdInfo element) {
		element.id = reader.readInt();
		element.everyNum = reader.readInt();
		element.positionIndex = reader.readInt();
		element.delAdUrl = reader.readString();
		element.admobAdList = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobAdDto.class).parse(reader);
		// Only a raw value of exactly 1 yields true; 0, 2 or any other value gives false.
		element.isShowDelAd = reader.readBool() == 1;
		element.maxNum = reader.readInt();
		element.shelfAdInfoAdPositionId = reader.readInt();
	}

}
