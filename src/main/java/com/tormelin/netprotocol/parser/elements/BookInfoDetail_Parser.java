/*
 * Reads a book detail object: four strings, then a tag list read by a factory array parser, then
 * the introduction. The introduction is read only after every tag, so it depends on the array
 * parser consuming the full list.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookInfoDetail;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookInfoDetail_Parser extends AbsProtocolParser<BookInfoDetail> {
	@Override
	public void parse(NetReader netReader, BookInfoDetail object) {
		if(true) {
		object.bookName = netReader.readString();
		object.bookImg = netReader.readString();
		object.bookAuthor = netReader.readString();
		object.bookGenre = netReader.readString();
		// The tag list sits between genre and introduce in the stream; moving this call changes
		// which bytes introduce gets.
		object.tags = ( ProtocolParserFactory.createArrayParser(TagInfo.class) ).parse(netReader);
		object.introduce = netReader.readString();
		return;
		}
	}
}
