/*
 * Reads a book-with-comments object from the network reader. The two-argument parse fills an
 * existing object field by field and hands the nested comment list to a factory array parser. The
 * one-argument parse creates a fresh object and delegates to it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookComment_Book_Parser implements ProtocolParser<ProtocolData.BookComment_Book> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookComment_Book object) {
		if(true) {
		object.coverUrl = netReader.readString();
		object.bookName = netReader.readString();
		object.rightTitle = netReader.readString();
		object.desc = netReader.readString();
		object.authorName = netReader.readString();
		object.cateName = netReader.readString();
		object.score = netReader.readString();
		// The comment items are consumed here, between score and href, so href is read only after
		// the whole list.
		object.comments = ( ProtocolParserFactory.createArrayParser(ProtocolData.Comment_Item.class) ).parse(netReader);
		object.href = netReader.readString();
		return;
		}
	}

	@Override
	public ProtocolData.BookComment_Book parse(NetReader netReader) {
		// BookComment_Book is built through the ProtocolData instance, as the code requires for an
		// inner class that needs an enclosing object; it then goes to the two-argument parse for
		// filling.
		ProtocolData.BookComment_Book object = ProtocolData.getInstance().new BookComment_Book();
		this.parse(netReader, object);
		return object;
	}
}
