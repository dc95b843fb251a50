package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * The book's reward ranking, most coins first (RewardListActivity's rank tab), then the book's header and tab button.
 */
public class Response_40065_Parser extends ResponseParser<ProtocolData.Response_40065> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_40065 element) {
		element.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_40065_Item.class).parse(reader);
		element.name = reader.readString();
		element.weekReward = reader.readString();
		element.weekRank = reader.readString();
		element.nextReward = reader.readString();
		element.cover = reader.readString();
		element.tabButtonCaption = reader.readString();
		element.tabButtonAction = reader.readString();
	}
}
