package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One reward given to a book (RewardListActivity's reward tab): the giver, the coins and the date.
 */
public class Response_40063_Item_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.Response_40063_Item) inOut);
	}

	@Override
	public ProtocolData.Response_40063_Item parse(NetReader reader) {
		ProtocolData.Response_40063_Item o = ProtocolData.getInstance().new Response_40063_Item();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.Response_40063_Item o) {
		o.img = reader.readString();
		o.isVip = reader.readInt();
		o.headFrameUrl = reader.readString();
		o.levelImgUrl = reader.readString();
		o.rewardCoin = reader.readString();
		o.userName = reader.readString();
		o.statInfo = reader.readString();
		o.userNameHref = reader.readString();
	}
}
