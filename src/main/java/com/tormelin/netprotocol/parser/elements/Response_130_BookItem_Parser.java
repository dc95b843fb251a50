/*
 * Reads one Response_130_BookItem as six strings followed by a 64-bit bookId, through the typed
 * parse that AbsProtocolParser declares; Response_130_Parser requests an array parser for this
 * type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_130_BookItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Response_130_BookItem_Parser extends AbsProtocolParser<Response_130_BookItem> {

	@Override
	public void parse(NetReader netReader, Response_130_BookItem responseObject) {
		responseObject.coverImg			= netReader.readString();
		responseObject.bookName		    = netReader.readString();
		responseObject.intorduce		= netReader.readString();
		responseObject.cateName		    = netReader.readString();
		responseObject.star			    = netReader.readString();
		responseObject.url				= netReader.readString();
		// bookId is the only numeric field and the last one read, and it must stay a 64-bit read
		// to keep the stream aligned.
		responseObject.bookId			= netReader.readInt64();
	}

}
