/*
 * Reads a tag color set as three strings, in this order: background color, corner image and font
 * color.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class TagColorItem_Parser extends AbsProtocolParser<ProtocolData.TagColorItem> {

	@Override
	public void parse(NetReader reader, ProtocolData.TagColorItem element) {
		element.bgColor = reader.readString();
		element.cornerImg = reader.readString();
		element.fontColor = reader.readString();
	}

}
