/*
 * Decodes a chapter item from a downloadUrl string followed by int width and height. The untyped
 * parse casts its target and forwards to the typed overload, while parse(reader) makes a new item
 * and fills it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class ChapterItem_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object target) {
		// A target that is not a ChapterItem makes this cast throw ClassCastException.
		parse(reader, (ProtocolData.ChapterItem) target);
	}

	@Override
	public ProtocolData.ChapterItem parse(NetReader reader) {
		// ChapterItem is an inner class, so the new instance is bound to
		// ProtocolData.getInstance().
		ProtocolData.ChapterItem target = ProtocolData.getInstance().new ChapterItem();
		parse(reader, target);
		return target;
	}

	public void parse(NetReader reader, ProtocolData.ChapterItem target) {
		target.downloadUrl = reader.readString();
		target.width = reader.readInt();
		target.height = reader.readInt();
		
	} 
}
