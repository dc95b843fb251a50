/*
 * Fills response 31001 with one list of comment entities, read through the factory's array parser
 * for PCommentEntity; nothing else is read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_31001_Parser extends ResponseParser<ProtocolData.Response_31001> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_31001 obj) {

		obj.commentData = ProtocolParserFactory.createArrayParser(ProtocolData.PCommentEntity.class).parse(netReader);
	}
}
