/*
 * Fills a PortalItem_Style100 from a NetReader in wire order: four strings, an int timer and a
 * string id, then an array of Tag records read through a factory-built array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style100_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style100> {
	@Override
	public void parse(NetReader source, ProtocolData.PortalItem_Style100 target) {
		target.title = source.readString();
		target.subTitle = source.readString();
		target.img = source.readString();
		target.href = source.readString();
		target.timer = source.readInt();
		target.id = source.readString();
		target.tagItems = ProtocolParserFactory.createArrayParser(ProtocolData.Tag.class).parse(source);
	}
}
