/*
 * Turns one readBool value into a Boolean: true for 1, false for any other value.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Boolean_Parser implements ProtocolParser<Boolean> {
	@Override
	public Boolean parse(NetReader netReader) {
		return ( netReader.readBool() == 1 );
	}
}
