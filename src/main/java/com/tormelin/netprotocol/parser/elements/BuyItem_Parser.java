/*
 * Reads a purchase record in wire order: mostly strings, with resType and coinType as ints and a
 * 64-bit chapterIndex. Amounts such as orderPrice and priceString arrive as strings, not numbers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BuyItem_Parser extends AbsProtocolParser<ProtocolData.BuyItem> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BuyItem object) {
		if(true) {
		object.actionUrl = netReader.readString();
		object.bookID = netReader.readString();
		object.bookName = netReader.readString();
		object.orderPrice = netReader.readString();
		object.payTime = netReader.readString();
		object.resType = netReader.readInt();
		object.subName = netReader.readString();
		object.coinType = netReader.readInt();
		// chapterIndex is the only 64-bit read here and falls between coinType and priceString.
		object.chapterIndex = netReader.readInt64();
		object.priceString = netReader.readString();
		return;
		}
	}
}
