/*
 * Reads the nested child record through the factory's parser for Response_20023_Child, then an
 * image URL, a link URL and three integer amounts, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_20023_Parser extends ResponseParser<ProtocolData.Response_20023> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_20023 obj) {

		// The child record comes first on the wire, so its three fields are consumed before imgUrl
		// is read.
		obj.item = (ProtocolData.Response_20023_Child) ProtocolParserFactory.createParser(ProtocolData.Response_20023_Child.class)
				.parse(netReader);
		obj.imgUrl = netReader.readString();
		obj.linkUrl = netReader.readString();
		obj.money = netReader.readInt();
		obj.giftMoney = netReader.readInt();
		obj.need = netReader.readInt();
	}
}
