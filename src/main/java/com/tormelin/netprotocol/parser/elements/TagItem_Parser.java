/*
 * Decodes a tag item: three strings, then two color sets that are each a nested record read by the
 * color item parser, then a string, the type, an index and a link.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class TagItem_Parser extends AbsProtocolParser<ProtocolData.TagItem> {

	@Override
	public void parse(NetReader reader, ProtocolData.TagItem element) {
		element.tagName = reader.readString();
		element.tagColor = reader.readString();
		element.tagAction = reader.readString();
		// The day set comes before the night set, and both use the same parser, so swapping these
		// two lines would silently swap the colors.
		element.colorDay = (ProtocolData.TagColorItem) ProtocolParserFactory.createParser(ProtocolData.TagColorItem.class).parse(reader);
		element.colorNight = (ProtocolData.TagColorItem) ProtocolParserFactory.createParser(ProtocolData.TagColorItem.class).parse(reader);
		element.sensorsData = reader.readString();
		element.tagType = reader.readInt();
		element.index = reader.readInt();
		element.activityLink = reader.readString();
	}

}
