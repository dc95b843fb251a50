/*
 * Decodes the 1038 response, whose body is a single list of InterestTagsVo entries read by the
 * array parser that ProtocolParserFactory supplies for that class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_1038;
import com.tormelin.netprotocol.data.InterestTagsVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_1038_Parser extends ResponseParser<Response_1038>{

	@Override
	public void parseResponse(NetReader reader,Response_1038 element)
	{
		element.items = ProtocolParserFactory.createArrayParser(InterestTagsVo.class).parse(reader);
	}
}
