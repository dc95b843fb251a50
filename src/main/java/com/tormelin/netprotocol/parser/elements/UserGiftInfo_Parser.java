package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One kind of gift a ranked sender sent (GiftUserItem): its picture and how many.
 */
public class UserGiftInfo_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.UserGiftInfo) inOut);
	}

	@Override
	public ProtocolData.UserGiftInfo parse(NetReader reader) {
		ProtocolData.UserGiftInfo o = ProtocolData.getInstance().new UserGiftInfo();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.UserGiftInfo o) {
		o.action = reader.readString();
		o.caption = reader.readString();
		o.img = reader.readString();
		o.num = reader.readInt();
	}
}
