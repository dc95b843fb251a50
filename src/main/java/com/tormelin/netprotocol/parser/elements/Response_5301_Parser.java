/*
 * Reads a Response_5301 whose body is one WelfareCenterSignInfoVo, parsed by the factory-supplied
 * parser and cast back to its type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5301_Parser extends ResponseParser<ProtocolData.Response_5301>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5301 entity)
	{
		// Response_5302 reads the same object, but only after a reward list, so the two parsers
		// differ in where it sits in the stream.
		entity.welfareCenterSignInfo = (WelfareCenterSignInfoVo) ProtocolParserFactory.createParser(WelfareCenterSignInfoVo.class).parse(netReader);
	}
}
