/*
 * Implements ProtocolParser directly for the child record. The Object-typed overloads either cast
 * the given target or create a new instance, then forward to the typed parse, which reads a
 * message, a link and an integer in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

public class Response_20023_Child_Parser implements com.tormelin.netprotocol.parser.ProtocolParser {

	@Override
	public Object generateObject() {
		return com.tormelin.netprotocol.parser.ProtocolObjectFactory
				.createObject(this);
	}

	@Override
	public void parse(NetReader netReader, Object target) {
		parse(netReader, (ProtocolData.Response_20023_Child) target);
	}

	@Override
	public ProtocolData.Response_20023_Child parse(NetReader netReader) {
		// Response_20023_Child is an inner class, so a new instance needs the enclosing object
		// returned by ProtocolData.getInstance().
		ProtocolData.Response_20023_Child obj = ProtocolData.getInstance().new Response_20023_Child();
		parse(netReader, obj);
		return obj;
	}

	public void parse(NetReader netReader, ProtocolData.Response_20023_Child obj) {

		obj.message = netReader.readString();
		obj.href = netReader.readString();
		obj.needTips = netReader.readInt();
	}
}
