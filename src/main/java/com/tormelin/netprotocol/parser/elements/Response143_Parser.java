/*
 * Fills a Response143 body with an array of TopClassifyInfoDto and then the nextUpdateTimeSpan
 * int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response143_Parser extends ResponseParser<ProtocolData.Response143> {
	@Override
	public void parseResponse(NetReader src, ProtocolData.Response143 response) {
		response.classifyList = ProtocolParserFactory.createArrayParser(ProtocolData.TopClassifyInfoDto.class).parse(src);
		// Read after the array, because the array's elements come first in the stream.
		response.nextUpdateTimeSpan = src.readInt();
	}
}
