/*
 * Reads a Response_5309, whose only field is a flag decoded from one boolean read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5309_Parser extends ResponseParser<ProtocolData.Response_5309>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5309 entity)
	{
		// Only the value 1 gives true; 0 or any other value gives false.
		entity.hasReward = netReader.readBool() == 1;
	}
}
