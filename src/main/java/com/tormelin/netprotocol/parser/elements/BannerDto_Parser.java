/*
 * Fills a banner object by reading its fields from the network reader one after another, in a
 * fixed order that has to match the sender's layout. Strings and ints come first, then the tag
 * list is consumed in place by an array parser from the factory, and the remaining ints and
 * strings follow it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BannerDto_Parser extends AbsProtocolParser<ProtocolData.BannerDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BannerDto object) {
		if(true) {
		object.id = netReader.readString();
		object.title = netReader.readString();
		object.subTitle = netReader.readString();
		object.img = netReader.readString();
		object.href = netReader.readString();
		object.timer = netReader.readInt();
		// The array parser reads every tag entry before returning, so the later fields start right
		// after the last tag.
		object.tagItems = ( ProtocolParserFactory.createArrayParser(ProtocolData.BannerTagDto.class) ).parse(netReader);
		object.isShowBar = netReader.readInt();
		object.canNotChange = netReader.readInt();
		object.trackPosition = netReader.readString();
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
