/*
 * Reads the welfare page header as a flat run of strings and ints, then fixes a local countdown
 * end time from the moment of parsing.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfarePageHeaderVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WelfarePageHeaderVo_Parser extends AbsProtocolParser<WelfarePageHeaderVo>
{
	public void parse(NetReader nReader, WelfarePageHeaderVo dto)
	{
		dto.content = nReader.readString();
		dto.subjectColor = nReader.readInt();
		dto.backgroundImage = nReader.readString();
		dto.coin = nReader.readInt();
		dto.coinNdAction = nReader.readString();
		dto.gift = nReader.readInt();
		dto.giftNdAction = nReader.readString();
		dto.point = nReader.readInt();
		dto.pointNdAction = nReader.readString();
		dto.countDownSeconds = nReader.readInt();
		dto.lastExchangeGift = nReader.readInt();
		dto.popupButtonText = nReader.readString();
		dto.exchangePopupContent = nReader.readString();
		dto.lastExchangeText = nReader.readString();
		dto.nextExchangeText = nReader.readString();
		dto.sensorsData = nReader.readString();

		long current = System.currentTimeMillis();
		// The 1000L literal makes the product long, so large second counts do not overflow int;
		// e.g. 120 seconds gives now plus 120000 ms, and 0 gives the parse time itself.
		dto.countDownEndTime = dto.countDownSeconds * 1000L + current;
	}
}
