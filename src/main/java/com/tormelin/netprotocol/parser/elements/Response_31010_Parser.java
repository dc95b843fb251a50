/*
 * Reads a Response_31010 in sequence: book id, three strings about the book, a share link, a
 * counted list of icon/link pairs, then a cover URL. Moving any read shifts every later field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_31010_Parser extends ResponseParser<ProtocolData.Response_31010> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_31010 response) {
		response.bookId = reader.readInt64();
		response.authorName = reader.readString();
		response.bookName = reader.readString();
		response.intorduce = reader.readString();
		response.shareLinke = reader.readString();
		response.jumpIcons = new ArrayList();
		// A count of zero or less skips the loop and leaves jumpIcons an empty list.
		int len__ = reader.readInt();
		for (int i = 0; i < len__; i++) {
			ProtocolData.Response_31010_JumpIcon data__ = ProtocolData.getInstance().new Response_31010_JumpIcon();
			reader.recordBegin();
			data__.icon = reader.readString();
			data__.link = reader.readString();
			reader.recordEnd();
			response.jumpIcons.add(i, data__);
		}
		response.CoverUrl = reader.readString();
	}
}
