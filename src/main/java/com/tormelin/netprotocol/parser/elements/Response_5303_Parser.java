/*
 * Fills a Response_5303 with one WelfareSignGetRewardDataVo read by the factory-made parser,
 * storing it in the extRewardData field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5303_Parser extends ResponseParser<ProtocolData.Response_5303>
{
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_5303 entity)
    {
	// The explicit cast narrows the factory parser's result to the field's type.
	entity.extRewardData = (WelfareSignGetRewardDataVo) ProtocolParserFactory.createParser(WelfareSignGetRewardDataVo.class).parse(netReader);
    }
}
