/*
 * Reads the full-sign reward progress: the needed and current values, the finished and claimed
 * flags (true only when 1), then the reward list through the array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfareFullSignRewardInfoVo_Parser extends AbsProtocolParser<WelfareFullSignRewardInfoVo>
{
	public void parse(NetReader nReader, WelfareFullSignRewardInfoVo dto)
	{
		dto.needValue = nReader.readInt();
		dto.currValue = nReader.readInt();
		dto.hasFinish = nReader.readBool() == 1;
		dto.hasGet = nReader.readBool() == 1;
		// The list comes last, so all of its bytes follow the two flags on the wire.
		dto.rewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(nReader);
	}
}
