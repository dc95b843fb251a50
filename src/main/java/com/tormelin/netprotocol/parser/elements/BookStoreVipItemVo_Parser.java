/*
 * Reads a VIP store item from the stream: strings, two floats placed between them, and two
 * trailing ints for price and actualPrice. Floats and strings alternate, so each read call must
 * stay in its position for the next field to line up.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookStoreVipItemVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BookStoreVipItemVo_Parser extends AbsProtocolParser<BookStoreVipItemVo> {
	@Override
	public void parse(NetReader netReader, BookStoreVipItemVo object) {
		if(true) {
		object.text = netReader.readString();
		object.ndaction = netReader.readString();
		object.cornerMark = netReader.readString();
		// textFloat and originalTitleFloat are read with readFloat, in between string reads.
		object.textFloat = netReader.readFloat();
		object.textItemId = netReader.readString();
		object.originalTitleFloat = netReader.readFloat();
		object.originalTitle = netReader.readString();
		object.price = netReader.readInt();
		object.actualPrice = netReader.readInt();
		return;
		}
	}
}
