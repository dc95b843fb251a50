package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * The gifts sent to a book, newest first (GiftListActivity's gift tab), then its tab button.
 */
public class Response_40064_Parser extends ResponseParser<ProtocolData.Response_40064> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_40064 element) {
		element.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_40064_Item.class).parse(reader);
		element.tabButtonCaption = reader.readString();
		element.tabButtonAction = reader.readString();
	}
}
