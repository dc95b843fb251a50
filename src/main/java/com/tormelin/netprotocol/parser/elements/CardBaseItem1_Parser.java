/*
 * Reads a card item of two strings, img then url. The untyped parse casts its target and forwards
 * to the typed overload, and parse(reader) builds a new item and fills it the same way.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class CardBaseItem1_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object target) {
		parse(reader, (ProtocolData.CardBaseItem1) target);
	}

	@Override
	public ProtocolData.CardBaseItem1 parse(NetReader reader) {
		// CardBaseItem1 is an inner class of ProtocolData, so the new item is created through the
		// ProtocolData instance.
		ProtocolData.CardBaseItem1 target = ProtocolData.getInstance().new CardBaseItem1();
		parse(reader, target);
		return target;
	}

	public void parse(NetReader reader, ProtocolData.CardBaseItem1 target) {
		target.img = reader.readString();
		target.url = reader.readString();
		
	} 
}
