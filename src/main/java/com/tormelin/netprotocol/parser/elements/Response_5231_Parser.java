/*
 * Fills a Response_5231 by passing the reader to the factory-made parser for GetTaskRewardVo and
 * storing the resulting object in the entity's data field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.GetTaskRewardVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5231_Parser extends ResponseParser<ProtocolData.Response_5231>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5231 entity)
	{
		// Response_5307 fills its data field in exactly the same way, so both responses carry the
		// same reward structure.
		entity.data = (GetTaskRewardVo) ProtocolParserFactory.createParser(GetTaskRewardVo.class).parse(netReader);
	}
}
