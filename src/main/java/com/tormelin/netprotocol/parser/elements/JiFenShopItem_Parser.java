/*
 * Parses a shop item of sixteen fields read in fixed order. The untyped overload casts its
 * argument and the reader-only overload builds a new inner-class instance through ProtocolData;
 * both then run the typed overload, so any change to field order belongs there alone.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class JiFenShopItem_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.JiFenShopItem) inOut);
	}

	@Override
	public ProtocolData.JiFenShopItem parse(NetReader reader) {
		ProtocolData.JiFenShopItem o = ProtocolData.getInstance().new JiFenShopItem();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.JiFenShopItem actual) {
		actual.id = reader.readInt();
		actual.name = reader.readString();
		actual.subTitle = reader.readString();
		actual.imgUrl = reader.readString();
		actual.needJiFen = reader.readInt();
		actual.price = reader.readInt();
		actual.description = reader.readString();
		// True only for a raw value of 1.
		actual.isHot = (1 == reader.readBool() );
		actual.itemType = reader.readInt();
		actual.volume = reader.readInt();
		// Five more image URLs follow in numbered order, and each is always read, so the stream
		// must hold all five strings.
		actual.imgUrl1 = reader.readString();
		actual.imgUrl2 = reader.readString();
		actual.imgUrl3 = reader.readString();
		actual.imgUrl4 = reader.readString();
		actual.imgUrl5 = reader.readString();
		actual.details = reader.readString();
	}
}
