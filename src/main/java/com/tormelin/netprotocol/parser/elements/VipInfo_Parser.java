/*
 * Implements ProtocolParser directly, with the same three entry points as UserInfo_Parser.
 * generateObject defers to ProtocolObjectFactory, the Object overload casts and forwards, and
 * parse(reader) creates a new inner VipInfo. The typed overload reads four strings in order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
* 月票数据
*
**/
public class VipInfo_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object object) {
		// An argument that is not a VipInfo fails here with ClassCastException.
		parse(reader, (ProtocolData.VipInfo)object);
	}

	@Override
	public ProtocolData.VipInfo parse(NetReader reader) {
		ProtocolData.VipInfo object = ProtocolData.getInstance().new VipInfo();
		parse(reader, object);
		return object;
	}
	
	public void parse(NetReader reader, ProtocolData.VipInfo object) {
		object.leftTitle=reader.readString();
		object.dateTimeStr=reader.readString();
		object.rightTitle=reader.readString();
		object.url=reader.readString();
	}
}
