/*
 * Parses a log entry made of a title string, a date-time string and an integer gain count. It
 * offers three entry points, untyped in-place, reader-only and typed, and the first two forward to
 * the typed one.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class JiFenLogItem_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.JiFenLogItem) inOut);
	}

	@Override
	public ProtocolData.JiFenLogItem parse(NetReader reader) {
		// Created through the shared ProtocolData instance because the item is an inner class.
		ProtocolData.JiFenLogItem o = ProtocolData.getInstance().new JiFenLogItem();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.JiFenLogItem actual) {
		actual.logTitle = reader.readString();
		actual.dateTimeStr = reader.readString();
		actual.gainNum = reader.readInt();
	}
}
