/*
 * Reads a navigator entry: image and title strings, an integer successor type and a successor
 * content string, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.NavigatorVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class NavigatorVo_Parser extends AbsProtocolParser<NavigatorVo> {
	@Override
	public void parse(NetReader reader, NavigatorVo actual) {
		actual.image = reader.readString();
		actual.title = reader.readString();
		actual.successorType = reader.readInt();
		actual.successorContent = reader.readString();
	}
}
