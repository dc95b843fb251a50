/*
 * Parses a MulityWMLInfo entry of twenty fields. Untyped and reader-only calls both end in the
 * typed overload, which reads fields in wire order; the reader-only path creates a plain instance
 * with new rather than through ProtocolData.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class MulityWMLInfo_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (MulityWMLInfo) inOut);
	}

	@Override
	public MulityWMLInfo parse(NetReader reader) {
		MulityWMLInfo o  = new MulityWMLInfo();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, MulityWMLInfo actual) {
		actual.autoID = reader.readString();
		actual.name = reader.readString();
		actual.value = reader.readString();
		actual.discount = reader.readString();
		actual.href = reader.readString();
		actual.coin = reader.readInt();
		actual.origin_Coin = reader.readInt();
		actual.subTitle = reader.readString();
		actual.trackPosition = reader.readString();
		actual.batchBuyStatus = reader.readInt();
		actual.btnTextFirstLine = reader.readString();
		actual.btnTextSecondText = reader.readString();
		actual.chargeUrl = reader.readString();
		// isDefault becomes a boolean by comparing with 1, while isHot just below is kept as a raw
		// integer.
		actual.isDefault = (1 == reader.readBool() );
		actual.isHot = reader.readInt();
		actual.eleSensorsData = reader.readString();
		actual.strategyId = reader.readInt();
		actual.schemeId = reader.readInt();
		actual.btnTextFirstLineIsPrice = (1 == reader.readBool() );
		actual.sensorsData = reader.readString();
	}
}
