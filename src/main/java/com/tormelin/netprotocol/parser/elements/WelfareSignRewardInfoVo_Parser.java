/*
 * Reads one reward entry as four strings around a single int type, in the fixed order that the
 * list parsers of the sign-in blocks rely on.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WelfareSignRewardInfoVo_Parser extends AbsProtocolParser<WelfareSignRewardInfoVo>
{
	public void parse(NetReader nReader, WelfareSignRewardInfoVo dto)
	{
		dto.title = nReader.readString();
		dto.img = nReader.readString();
		dto.numStr = nReader.readString();
		dto.rType = nReader.readInt();
		dto.unitStr = nReader.readString();
	}
}
