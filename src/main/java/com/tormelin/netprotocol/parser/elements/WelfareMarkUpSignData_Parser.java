/*
 * Reads the make-up sign-in response body as a ResponseParser subclass: three strings, a status
 * int, then the reward list from the array parser, in that wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class WelfareMarkUpSignData_Parser extends ResponseParser<ProtocolData.WelfareMarkUpSignData>
{
	@Override
	public void parseResponse(NetReader nReader, ProtocolData.WelfareMarkUpSignData dto)
	{
		dto.tips = nReader.readString();
		dto.btnTitle = nReader.readString();
		dto.btnLink = nReader.readString();
		dto.stauts = nReader.readInt();
		// Reward entries use the same list parser as the other sign-in blocks.
		dto.rewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(nReader);
	}
}
