/*
 * Reads a list tag as a 64-bit id, then tagName and href strings, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BookListTagDto_Parser extends AbsProtocolParser<ProtocolData.BookListTagDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookListTagDto object) {
		if(true) {
		object.id = netReader.readInt64();
		object.tagName = netReader.readString();
		object.href = netReader.readString();
		return;
		}
	}
}
