package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One gift sent to a book (GiftListActivity's gift tab): the sender, the gift's picture, its coins and time.
 */
public class Response_40064_Item_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.Response_40064_Item) inOut);
	}

	@Override
	public ProtocolData.Response_40064_Item parse(NetReader reader) {
		ProtocolData.Response_40064_Item o = ProtocolData.getInstance().new Response_40064_Item();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.Response_40064_Item o) {
		o.img = reader.readString();
		o.isVip = reader.readInt();
		o.headFrameUrl = reader.readString();
		o.giftImg = reader.readString();
		o.levelImgUrl = reader.readString();
		o.userName = reader.readString();
		o.rewardCoin = reader.readInt();
		o.statInfo = reader.readString();
		o.userNameHref = reader.readString();
	}
}
