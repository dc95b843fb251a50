package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One entry of the gift money list, in the order of Response_1031_Item's fields.
 */
public class Response_1031_Item_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.Response_1031_Item) inOut);
	}

	@Override
	public ProtocolData.Response_1031_Item parse(NetReader reader) {
		ProtocolData.Response_1031_Item o = ProtocolData.getInstance().new Response_1031_Item();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.Response_1031_Item o) {
		o.item = reader.readString();
		o.actionUrl = reader.readString();
		o.icon = reader.readString();
		o.title = reader.readString();
		o.subTitle = reader.readString();
		o.isActive = reader.readBool() == 1;
		o.buttonText = reader.readString();
	}
}
