/*
 * Reads one sign-in date entry: two strings, a status int, two flags, then a list of reward
 * entries that the array parser decodes from the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareCenterDateInfoVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfareCenterDateInfoVo_Parser extends AbsProtocolParser<WelfareCenterDateInfoVo>
{
	public void parse(NetReader nReader, WelfareCenterDateInfoVo dto)
	{
		dto.date = nReader.readString();
		dto.days = nReader.readString();
		dto.stat = nReader.readInt();
		// A flag is true only when the read value is exactly 1; any other value gives false.
		dto.isToday = nReader.readBool() == 1;
		dto.isSpecialReward = nReader.readBool() == 1;
		dto.rewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(nReader);
	}
}
