/*
 * Reads a list of chapter items through the factory's array parser, then an image URL, a link URL
 * and three integers, consuming each from the same reader in order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_20022_Parser extends ResponseParser<ProtocolData.Response_20022> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_20022 obj) {

		obj.chapters = ProtocolParserFactory.createArrayParser(ProtocolData.ChapterItem.class)
				.parse(netReader);
		obj.imgUrl = netReader.readString();
		obj.linkUrl = netReader.readString();
		obj.Money = netReader.readInt();
		obj.GiftMoney = netReader.readInt();
		obj.Need = netReader.readInt();
	}
}
