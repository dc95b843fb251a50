/*
 * Decodes a Response400101 body: coin and point balances, then the gift, record and count arrays,
 * then a single author-info object. Each nested type is read by the parser the factory returns for
 * its class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response400101_Parser extends ResponseParser<ProtocolData.Response400101> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response400101 rs) {
		rs.coinsBalance = reader.readInt();
		rs.pointsBalance = reader.readInt();
		// Each array parser reads its own part of the stream, so the order gift, record, count
		// must match the sender's.
		rs.giftList = ProtocolParserFactory.createArrayParser(ProtocolData.ResponseGift400101.class).parse(reader);
		rs.recordList = ProtocolParserFactory.createArrayParser(ProtocolData.ResponseRecord400101.class).parse(reader);
		rs.numList = ProtocolParserFactory.createArrayParser(ProtocolData.ResponseNum400101.class).parse(reader);
		rs.authorInfo = ProtocolParserFactory.createParser(ProtocolData.ResponseAuthorInfo400101.class).parse(reader);
	}
}
