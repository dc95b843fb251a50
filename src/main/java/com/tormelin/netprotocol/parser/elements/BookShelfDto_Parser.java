/*
 * Fills a bookshelf entry from the stream: 64-bit ids and counts, strings, an int chapter index,
 * and a nested corner mark. Two 64-bit times and more strings follow. The read width for each
 * field is fixed by the call used, so the order and the read methods must both match the sender.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookShelfDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookShelfDto_Parser extends AbsProtocolParser<BookShelfDto> {
	@Override
	public void parse(NetReader netReader, BookShelfDto object) {
		if(true) {
		object.bookId = netReader.readInt64();
		object.chapterId = netReader.readInt64();
		object.cover = netReader.readString();
		object.bookName = netReader.readString();
		// totalChapterNum is read as 64-bit, while lastReadChapterIndex right after it is a 32-bit
		// int.
		object.totalChapterNum = netReader.readInt64();
		object.lastReadChapterIndex = netReader.readInt();
		// The corner mark parser consumes its own fields before collectTime is read.
		object.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class)
				.parse(netReader);
		object.collectTime = netReader.readInt64();
		object.lastReadTime = netReader.readInt64();
		object.introduce = netReader.readString();
		object.author = netReader.readString();
		object.lastReadChapterName = netReader.readString();
		object.activityLink = netReader.readString();
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
