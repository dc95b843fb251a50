/*
 * Reads a Response_5302 as two consecutive parts: an array of WelfareSignRewardInfoVo followed by
 * one WelfareCenterSignInfoVo, each read by a parser from ProtocolParserFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5302_Parser extends ResponseParser<ProtocolData.Response_5302>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_5302 entity)
	{
		// The array parser's result is assigned directly. It must run first because the reader is
		// consumed in order.
		entity.checkInRewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(netReader);
		// Read only after the whole list is consumed; swapping these two calls would misread both.
		entity.welfareCenterSignInfo = (WelfareCenterSignInfoVo) ProtocolParserFactory.createParser(WelfareCenterSignInfoVo.class).parse(netReader);
	}
}
