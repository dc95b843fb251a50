/*
 * Decodes the 1041 response, whose body is a single HalfScreenExtraAdPopVo read by the factory
 * parser for that class and cast to it; a parser returning another type throws ClassCastException.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_1041;
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_1041_Parser extends ResponseParser<Response_1041>{

	@Override
	public void parseResponse(NetReader reader,Response_1041 element)
	{
		element.extraRechargePop = (HalfScreenExtraAdPopVo)ProtocolParserFactory.createParser(HalfScreenExtraAdPopVo.class).parse(reader);
	}
}
