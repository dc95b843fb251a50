/*
 * Reads the full view of a book from the stream, in wire order. It reads a 64-bit id and title, a
 * tag list from an array parser, and an introduction. Then come a corner mark from its own parser,
 * several strings, four ints, a tracking string, a float rating and sensorsData.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookInfoViewDto_Parser extends AbsProtocolParser<ProtocolData.BookInfoViewDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookInfoViewDto object) {
		if(true) {
		// Read as a 64-bit value, unlike the 32-bit ints further down.
		object.bookId = netReader.readInt64();
		object.title = netReader.readString();
		// Tags come right after the title, so the array parser must finish the list before
		// introduce is read.
		object.tags = ( ProtocolParserFactory.createArrayParser(TagInfo.class) ).parse(netReader);
		object.introduce = netReader.readString();
		// The cast fixes the factory parser's result to the corner mark type.
		object.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class)
				.parse(netReader);
		object.href = netReader.readString();
		object.startReadingHref = netReader.readString();
		object.img = netReader.readString();
		object.readNum = netReader.readString();
		object.author = netReader.readString();
		object.wordCount = netReader.readString();
		object.sort = netReader.readInt();
		object.price = netReader.readInt();
		object.priceType = netReader.readInt();
		object.buyoutPrice = netReader.readInt();
		object.trackPosition = netReader.readString();
		// star is the only float in this object, read between trackPosition and sensorsData.
		object.star = netReader.readFloat();
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
