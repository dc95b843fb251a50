/*
 * Reads a book card item: a 64-bit bookId, then cover, name, author and introduction strings. The
 * untyped parse casts its target and forwards to the typed overload, and parse(reader) creates a
 * fresh item first.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class CardBaseItem4_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object target) {
		// A target of any other type makes this cast throw ClassCastException.
		parse(reader, (ProtocolData.CardBaseItem4) target);
	}

	@Override
	public ProtocolData.CardBaseItem4 parse(NetReader reader) {
		// The item is created through ProtocolData.getInstance() because CardBaseItem4 is an inner
		// class.
		ProtocolData.CardBaseItem4 target = ProtocolData.getInstance().new CardBaseItem4();
		parse(reader, target);
		return target;
	}

	public void parse(NetReader reader, ProtocolData.CardBaseItem4 target) {
		// bookId is read as a 64-bit value before the four strings that follow.
		target.bookId = reader.readInt64();
		target.cover = reader.readString();
		target.name = reader.readString();
		target.author = reader.readString();
		target.introduction = reader.readString();
		
	} 
}
