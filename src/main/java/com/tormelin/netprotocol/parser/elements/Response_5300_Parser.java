/*
 * Fills a Response_5300 with a single nested WelfarePageVo, read through the parser that
 * ProtocolParserFactory returns for that class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfarePageVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5300_Parser extends ResponseParser<ProtocolData.Response_5300>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5300 entity)
	{
		// The whole response body is this one object; nothing else is read after it.
		entity.data = (WelfarePageVo) ProtocolParserFactory.createParser(WelfarePageVo.class).parse(netReader);
	}
}
