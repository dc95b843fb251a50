/*
 * Reads a list of comment entities followed by one pagination object. The list comes first on the
 * wire, so the pagination parser starts where the array parser stopped.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_31003_Parser extends ResponseParser<ProtocolData.Response_31003> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_31003 obj) {

		obj.commentData = ProtocolParserFactory.createArrayParser(ProtocolData.PCommentEntity.class).parse(netReader);
		obj.pageInfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
	}
}
