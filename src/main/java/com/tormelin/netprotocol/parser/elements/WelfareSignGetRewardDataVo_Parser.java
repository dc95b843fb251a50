/*
 * Reads the reward result of a sign-in claim: five strings, a status int, the reward list through
 * the array parser, two flags that are true only for 1, and a trailing item id string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo;
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfareSignGetRewardDataVo_Parser extends AbsProtocolParser<WelfareSignGetRewardDataVo>
{
	public void parse(NetReader nReader, WelfareSignGetRewardDataVo dto)
	{
		dto.title = nReader.readString();
		dto.subTitle = nReader.readString();
		dto.btnTitle = nReader.readString();
		dto.btnLink = nReader.readString();
		dto.remark = nReader.readString();
		dto.stauts = nReader.readInt();
		// The list sits in the middle of the record, so its entries are consumed before the flags
		// that follow.
		dto.rewardList = ProtocolParserFactory.createArrayParser(WelfareSignRewardInfoVo.class).parse(nReader);
		dto.hasGet = nReader.readBool() == 1;
		dto.btnTitleIsPrice = nReader.readBool() == 1;
		dto.itemId = nReader.readString();
	}
}
