/*
 * Reads a tag record in order: a name string, an integer type and an action link string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class TagInfo_Parser extends AbsProtocolParser<TagInfo> {

	@Override
	public void parse(NetReader reader, TagInfo element) {
		element.tagName = reader.readString();
		element.tagType = reader.readInt();
		element.actionUrl = reader.readString();
	}

}
