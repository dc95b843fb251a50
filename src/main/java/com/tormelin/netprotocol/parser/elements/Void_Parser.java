/*
 * Handles a Void payload: it creates no object and reads nothing, so the reader is left where it
 * was.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Void_Parser extends AbsProtocolParser<Void> {
	
	@Override
	public Void generateObject() {
		return null;
	}

	@Override
	public void parse(NetReader reader, Void object) {}

}
