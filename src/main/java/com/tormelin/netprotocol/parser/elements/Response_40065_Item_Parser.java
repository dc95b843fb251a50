package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One giver of the reward ranking (RewardListActivity's rank tab): rank, name and coins given.
 */
public class Response_40065_Item_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.Response_40065_Item) inOut);
	}

	@Override
	public ProtocolData.Response_40065_Item parse(NetReader reader) {
		ProtocolData.Response_40065_Item o = ProtocolData.getInstance().new Response_40065_Item();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.Response_40065_Item o) {
		o.headImg = reader.readString();
		o.isVip = reader.readInt();
		o.headFrameUrl = reader.readString();
		o.levelImgUrl = reader.readString();
		o.rank = reader.readString();
		o.name = reader.readString();
		o.rewardCoin = reader.readString();
		o.userNameHref = reader.readString();
	}
}
