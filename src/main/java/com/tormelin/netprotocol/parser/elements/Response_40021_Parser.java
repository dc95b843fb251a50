package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * The book's gift ranking (GiftListActivity's rank tab): its senders with the gifts each sent, then its tab button.
 */
public class Response_40021_Parser extends ResponseParser<ProtocolData.Response_40021> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_40021 element) {
		element.items = ProtocolParserFactory.createArrayParser(ProtocolData.GiftUserItem.class).parse(reader);
		element.tabButtonCaption = reader.readString();
		element.tabButtonAction = reader.readString();
	}
}
