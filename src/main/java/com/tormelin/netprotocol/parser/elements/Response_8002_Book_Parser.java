/*
 * Creates and fills a Response_8002_Book. generateObject builds an inner instance through the
 * ProtocolData singleton, and parse reads an id, seven strings and two ints in wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Response_8002_Book_Parser extends AbsProtocolParser<ProtocolData.Response_8002_Book> {


	@Override
	public ProtocolData.Response_8002_Book generateObject() {

		// The inner class needs the ProtocolData singleton as its enclosing instance.
		return ProtocolData.getInstance().new Response_8002_Book();
	}

	@Override
	public void parse(NetReader netReader, ProtocolData.Response_8002_Book entity) {
		
		// 书编号
		entity.bookId = netReader.readInt64();
		// 书名称
		entity.bookName = netReader.readString();
		// 作者
		entity.authorName = netReader.readString();
		// Strings and ints interleave from here, so each read must keep its exact place in the
		// sequence.
		entity. imgUrl= netReader.readString();
		entity. introduce= netReader.readString();
		entity.readOnlineHref= netReader.readString();
		entity.lastUpdateTime= netReader.readString();
		// chapterNum and bookDoType are the only int reads; everything else after the id is a
		// string.
		entity.chapterNum= netReader.readInt();
		entity.authComment= netReader.readString();
		entity.bookDoType= netReader.readInt();
	}

	
}
