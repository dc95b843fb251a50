/*
 * Reads a key string then a value string; since both are strings, the read order alone decides
 * which is which.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class KeyValue_Parser extends AbsProtocolParser<ProtocolData.KeyValue> {
	@Override
	public void parse(NetReader reader, ProtocolData.KeyValue actual) {
		actual.key = reader.readString();
		actual.value = reader.readString();
	}
}
