/*
 * Reads a Response_8100 whose whole body is a list of ErrorType entries, parsed by the array
 * parser that ProtocolParserFactory creates for that class.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_8100_Parser extends ResponseParser<ProtocolData.Response_8100> {
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_8100 entity) {

		// 错误类型
		entity.errorTypes = ProtocolParserFactory.createArrayParser(
				ProtocolData.ErrorType.class).parse(netReader);
	}
}
