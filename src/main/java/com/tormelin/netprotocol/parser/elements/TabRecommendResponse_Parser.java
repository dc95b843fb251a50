/*
 * Fills a tab recommendation response through the response parser base: the nested tab record
 * first, then an update interval and a show flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class TabRecommendResponse_Parser extends ResponseParser<ProtocolData.TabRecommendResponse> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.TabRecommendResponse response) {
		response.tabInfo = (ProtocolData.TabRecommendDto) ProtocolParserFactory.createParser(ProtocolData.TabRecommendDto.class).parse(reader);
		response.nextUpdateTimeSpan = reader.readInt();
		// True only when the raw value is exactly 1.
		response.isShow = reader.readBool() == 1;
	}

}
