/*
 * Decodes a card header (title, moreText, showMore, moreUrl, type), then reads an item array whose
 * element parser is chosen by the type. The Object-typed methods cast or create the target and
 * forward to the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;

public class Card_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object target) {
		parse(reader, (ProtocolData.Card) target);
	}

	@Override
	public ProtocolData.Card parse(NetReader reader) {
		ProtocolData.Card target = ProtocolData.getInstance().new Card();
		parse(reader, target);
		return target;
	}

	public void parse(NetReader reader, ProtocolData.Card target) {
		target.title = reader.readString();
		target.moreText = reader.readString();
		// showMore is true only for a raw 1.
		target.showMore = reader.readBool() == 1;
		target.moreUrl = reader.readString();
		target.type = reader.readInt();
		// items is always set to a new empty list, so a type with no case leaves it empty rather
		// than null.
		target.items = new ArrayList<>();
		// Only types 1 and 4 read an item array; for any other type, e.g. 2, nothing more is read
		// and items stays empty.
		switch (target.type) {
			case 1:
				target.items.addAll(ProtocolParserFactory.createArrayParser(ProtocolData.CardBaseItem1.class).parse(reader));
				break;
			case 4:
				// Type 4 items are book entries: id, cover, name, author and introduction.
				target.items.addAll(ProtocolParserFactory.createArrayParser(ProtocolData.CardBaseItem4.class).parse(reader));
				break;
		}
		
	} 
}
