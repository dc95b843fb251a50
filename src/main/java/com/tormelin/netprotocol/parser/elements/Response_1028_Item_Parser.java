package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * One entry of the transaction records, in the order of Response_1028_Item's fields.
 */
public class Response_1028_Item_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.Response_1028_Item) inOut);
	}

	@Override
	public ProtocolData.Response_1028_Item parse(NetReader reader) {
		ProtocolData.Response_1028_Item o = ProtocolData.getInstance().new Response_1028_Item();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.Response_1028_Item o) {
		o.title = reader.readString();
		o.amount = reader.readString();
		o.detail = reader.readString();
		o.time = reader.readString();
	}
}
