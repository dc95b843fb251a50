/*
 * Decodes the 105 response in stream order: a list of tag items, one book list view object, then a
 * sensors data string. Parsers from ProtocolParserFactory handle the list and the object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.netprotocol.ProtocolData.Response_105;
import com.tormelin.netprotocol.ProtocolData.TagItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_105_Parser extends ResponseParser<Response_105>{

	@Override
	public void parseResponse(NetReader reader,Response_105 element)
	{
		element.tagNameList = ProtocolParserFactory.createArrayParser(TagItem.class).parse(reader);
		element.bookView = (BookListViewDto)ProtocolParserFactory.createParser(BookListViewDto.class).parse(reader);
		element.sensorsData = reader.readString();
	}
}
