/*
 * Reads an icon-text item as three strings in order: icon URL, text and a black-model icon; the
 * order must match the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class IconTextItem_Parser extends AbsProtocolParser<ProtocolData.IconTextItem> {
	@Override
	public void parse(NetReader reader, ProtocolData.IconTextItem actual) {
		actual.iconUrl = reader.readString();
		actual.text = reader.readString();
		actual.blackModelIcon = reader.readString();
	}
}
