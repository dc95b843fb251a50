/*
 * Reads a Response_5306 as two TaskVo arrays and then one SuspensionTaskVo, all through
 * ProtocolParserFactory parsers, in the order the data arrives.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.SuspensionTaskVo;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5306_Parser extends ResponseParser<ProtocolData.Response_5306>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5306 entity)
	{
		// Both lists use the same element type; only their position in the stream separates tasks
		// from completedTask.
		entity.tasks = ProtocolParserFactory.createArrayParser(TaskVo.class).parse(netReader);
		entity.completedTask = ProtocolParserFactory.createArrayParser(TaskVo.class).parse(netReader);
		// Read last, after both arrays have been consumed.
		entity.suspensionTaskVo = (SuspensionTaskVo) ProtocolParserFactory.createParser(SuspensionTaskVo.class).parse(netReader);
	}
}
