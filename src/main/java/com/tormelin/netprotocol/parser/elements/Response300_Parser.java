/*
 * Fills a Response300 body with a detailStyleType int, a style string and a nextUpdateTimeSpan
 * int, then a PushBookPopupCfgDto and a ComponentsGuideVo. Each nested object is decoded by a
 * factory parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response300_Parser extends ResponseParser<ProtocolData.Response300> {
	@Override
	public void parseResponse(NetReader src, ProtocolData.Response300 response) {
		response.detailStyleType = src.readInt();
		response.style = src.readString();
		response.nextUpdateTimeSpan = src.readInt();
		// The two config objects come last, after the three scalar fields, and must stay in this
		// order.
		response.pushBookPopupCfg = (ProtocolData.PushBookPopupCfgDto) ProtocolParserFactory.createParser(ProtocolData.PushBookPopupCfgDto.class).parse(src);
		response.componentsGuideCfg = (ProtocolData.ComponentsGuideVo) ProtocolParserFactory.createParser(ProtocolData.ComponentsGuideVo.class).parse(src);
	}

}
