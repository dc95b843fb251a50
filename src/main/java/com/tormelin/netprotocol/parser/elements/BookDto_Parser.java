/*
 * Fills a book object from the stream: a 64-bit id, then several strings, then a corner mark read
 * by its own parser, and finally sensorsData. Every read moves the reader forward, so the order
 * here is the wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookDto_Parser extends AbsProtocolParser<ProtocolData.BookDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookDto object) {
		if(true) {
		object.bookId = netReader.readInt64();
		object.title = netReader.readString();
		object.img = netReader.readString();
		object.author = netReader.readString();
		object.firstChapterUrl = netReader.readString();
		object.startReadingHref = netReader.readString();
		object.trackPosition = netReader.readString();
		object.firstChapterName = netReader.readString();
		// The nested corner mark parser reads all of its fields before sensorsData is read. The
		// cast gives the factory's result the concrete type.
		object.cornerMarkDto = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class)
				.parse(netReader);
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
