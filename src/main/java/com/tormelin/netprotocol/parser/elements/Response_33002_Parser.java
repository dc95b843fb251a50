/*
 * Reads a Response_33002: a counted list of books, then a rule string and a config id. Each book
 * has an id, a cover, a name, an author, a detail URL, two int receive fields, an introduction and
 * an online-reading URL.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_33002_Parser extends ResponseParser<ProtocolData.Response_33002> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_33002 response) {
		response.books = new ArrayList();
		int len__ = reader.readInt();
		for (int i = 0; i < len__; i++) {
			ProtocolData.Response_33002_Book data__ = ProtocolData.getInstance().new Response_33002_Book();
			reader.recordBegin();
			data__.bookId = reader.readInt64();
			data__.coverImg = reader.readString();
			data__.bookName = reader.readString();
			data__.author = reader.readString();
			data__.detailUrl = reader.readString();
			// canReceive and hadReceive stay ints here, unlike the flags that other parsers turn
			// into booleans with readBool.
			data__.canReceive = reader.readInt();
			data__.hadReceive = reader.readInt();
			data__.introduce = reader.readString();
			data__.readOnlineUrl = reader.readString();
			reader.recordEnd();
			response.books.add(i, data__);
		}
		response.rule = reader.readString();
		response.cfgId = reader.readInt64();
	}
}
