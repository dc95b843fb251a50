/*
 * Reads a PortalItem_Style81 from a NetReader. The untyped parse and the no-argument parse both
 * pass the object to the typed overload, which fills its fields in stream order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class PortalItem_Style81_Parser implements ProtocolParser {
	@Override
	public void parse(NetReader reader, Object p) {
		parse(reader, (com.tormelin.netprotocol.ProtocolData.PortalItem_Style81)p);
		
	}
	@Override
	public com.tormelin.netprotocol.ProtocolData.PortalItem_Style81 parse(NetReader reader) {
		// PortalItem_Style81 is an inner class, so it has to be created through the shared
		// ProtocolData instance.
		com.tormelin.netprotocol.ProtocolData.PortalItem_Style81 p = ProtocolData.getInstance().new PortalItem_Style81();
		parse(reader, p);
		return p;
	}
	/**
	 * The order of fields has to match the stream: the BookUserReward array comes first, then the
	 * detail URL string. Reading them the other way round would misread every later byte.
	 */
	public void parse(NetReader reader, com.tormelin.netprotocol.ProtocolData.PortalItem_Style81 p) {
		p.bookUserRewardInfo = ProtocolParserFactory.<com.tormelin.netprotocol.ProtocolData.BookUserReward>createArrayParser(com.tormelin.netprotocol.ProtocolData.BookUserReward.class).parse(reader);
		p.detailUrl = reader.readString();
	}
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}
}
