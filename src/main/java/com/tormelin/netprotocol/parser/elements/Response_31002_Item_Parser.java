/*
 * Parses one grouped comment item: an index, a comment count, the comment entity list from the
 * factory's array parser, and a final integer. The untyped ProtocolParser overloads cast or create
 * the inner-class instance, then forward to the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Response_31002_Item_Parser implements com.tormelin.netprotocol.parser.ProtocolParser {

	@Override
	public Object generateObject() {
		return com.tormelin.netprotocol.parser.ProtocolObjectFactory
				.createObject(this);
	}

	@Override
	public void parse(NetReader netReader, Object target) {
		parse(netReader, (ProtocolData.Response_31002_Item) target);
	}

	@Override
	public ProtocolData.Response_31002_Item parse(NetReader netReader) {
		ProtocolData.Response_31002_Item obj = ProtocolData.getInstance().new Response_31002_Item();
		parse(netReader, obj);
		return obj;
	}

	public void parse(NetReader netReader, ProtocolData.Response_31002_Item obj) {

		obj.pIndex = netReader.readInt();
		// commentCount is read on its own; the code does not compare it with the length of the
		// list that follows.
		obj.commentCount = netReader.readInt();
		obj.commentData = ProtocolParserFactory.createArrayParser(ProtocolData.PCommentEntity.class)
				.parse(netReader);
		obj.HasSecret = netReader.readInt();
	}
}
