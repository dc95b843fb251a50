/*
 * Fills a Response_5307 with one GetTaskRewardVo from the factory-supplied parser, just as the
 * Response_5231 parser fills its data field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.GetTaskRewardVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5307_Parser extends ResponseParser<ProtocolData.Response_5307>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5307 entity)
	{
		// The cast fails if the factory hands back an object of a different class.
		entity.data = (GetTaskRewardVo) ProtocolParserFactory.createParser(GetTaskRewardVo.class).parse(netReader);
	}
}
