/*
 * Parses a task item: id, name, description and image URL, two status flags, a progress string, an
 * integer action type and a link. The untyped and reader-only overloads both funnel into the typed
 * one, which sets fields in wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class JiFenTaskItem_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (ProtocolData.JiFenTaskItem) inOut);
	}

	@Override
	public ProtocolData.JiFenTaskItem parse(NetReader reader) {
		ProtocolData.JiFenTaskItem o = ProtocolData.getInstance().new JiFenTaskItem();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, ProtocolData.JiFenTaskItem actual) {
		actual.id = reader.readInt();
		actual.name = reader.readString();
		actual.description = reader.readString();
		actual.imgUrl = reader.readString();
		// Each flag reads its own value and is true only when it equals 1, so finished and
		// reward-claimed are set independently.
		actual.hasFinished = (1 == reader.readBool() );
		actual.hasGetReward = (1 == reader.readBool() );
		actual.progress = reader.readString();
		actual.actionType = reader.readInt();
		actual.link = reader.readString();
	}
}
