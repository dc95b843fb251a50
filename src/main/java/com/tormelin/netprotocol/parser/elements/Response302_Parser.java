/*
 * Fills a Response302 body with one AndroidRealTimeActVo decoded by a factory parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AndroidRealTimeActVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response302_Parser extends ResponseParser<ProtocolData.Response302> {
	@Override
	public void parseResponse(NetReader src, ProtocolData.Response302 response) {
		// The parse result is cast to AndroidRealTimeActVo, the only field this body reads.
		response.configs = (AndroidRealTimeActVo) ProtocolParserFactory.createParser(AndroidRealTimeActVo.class).parse(src);
	}
}
