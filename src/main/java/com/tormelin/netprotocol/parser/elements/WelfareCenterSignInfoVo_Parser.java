/*
 * Decodes the sign-in block of the welfare center by mixing plain reads with nested objects and
 * lists that the factory's parsers pull from the same reader. Each nested parser consumes its own
 * bytes before the next read, so the order of these lines is the wire layout and no step can be
 * reordered or skipped. Flags become true only for a read value of 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareCenterBtnInfoVo;
import com.tormelin.netprotocol.data.WelfareCenterDateInfoVo;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo;
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfareCenterSignInfoVo_Parser extends AbsProtocolParser<WelfareCenterSignInfoVo>
{
	public void parse(NetReader nReader, WelfareCenterSignInfoVo dto)
	{
		dto.title = nReader.readString();
		dto.subTitle = nReader.readString();
		dto.hasSignToday = nReader.readBool() == 1;
		dto.hasReSign = nReader.readBool() == 1;
		// Each date entry is decoded by the date-info parser in this package.
		dto.dateInfos = ProtocolParserFactory.createArrayParser(WelfareCenterDateInfoVo.class).parse(nReader);
		dto.fullSignReward = ProtocolParserFactory.createParser(WelfareFullSignRewardInfoVo.class).parse(nReader);
		dto.btnInfo = ProtocolParserFactory.createParser(WelfareCenterBtnInfoVo.class).parse(nReader);
		dto.signId = nReader.readInt();
		dto.taskId = nReader.readInt();
		dto.taskType = nReader.readInt();
		dto.signGetReward = ProtocolParserFactory.createParser(WelfareSignGetRewardDataVo.class).parse(nReader);
		dto.autoCheckInRewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(nReader);
		dto.sensorsData = nReader.readString();
	}
}
