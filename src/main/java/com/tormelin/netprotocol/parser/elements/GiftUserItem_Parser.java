package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

/**
 * One sender of the gift ranking (40021): head, name, rank and the gifts sent.
 */
public class GiftUserItem_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.GiftUserItem) inOut);
	}

	@Override
	public ProtocolData.GiftUserItem parse(NetReader reader) {
		ProtocolData.GiftUserItem o = ProtocolData.getInstance().new GiftUserItem();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.GiftUserItem o) {
		o.headImg = reader.readString();
		o.name = reader.readString();
		o.rank = reader.readString();
		o.gifts = ProtocolParserFactory.createArrayParser(ProtocolData.UserGiftInfo.class).parse(reader);
		o.isVip = reader.readInt();
		o.headFrameUrl = reader.readString();
		o.levelImgUrl = reader.readString();
		o.userNameHref = reader.readString();
	}
}
