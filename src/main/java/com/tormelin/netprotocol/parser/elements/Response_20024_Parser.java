/*
 * Reads a list of chapter entries through the factory's array parser for
 * Response_20024_ChapterItem. After the list it reads a download count, image and link URLs, and
 * three integer amounts.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_20024_Parser extends ResponseParser<ProtocolData.Response_20024> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_20024 obj) {

		obj.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_20024_ChapterItem.class)
				.parse(netReader);
		// downloadCount follows the list directly, so the whole list must be consumed before this
		// read.
		obj.downloadCount = netReader.readInt();
		obj.imgUrl = netReader.readString();
		obj.linkUrl = netReader.readString();
		obj.money = netReader.readInt();
		obj.giftMoney = netReader.readInt();
		obj.need = netReader.readInt();
	}
}
