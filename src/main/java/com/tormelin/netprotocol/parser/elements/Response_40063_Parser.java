package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * The rewards given to a book, newest first (RewardListActivity's reward tab), then the book's header and tab button.
 */
public class Response_40063_Parser extends ResponseParser<ProtocolData.Response_40063> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_40063 element) {
		element.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_40063_Item.class).parse(reader);
		element.name = reader.readString();
		element.weekReward = reader.readString();
		element.weekRank = reader.readString();
		element.nextReward = reader.readString();
		element.cover = reader.readString();
		element.tabButtonCaption = reader.readString();
		element.tabButtonAction = reader.readString();
	}
}
