/*
 * Decodes the charge panel data. It reads a list of third-party pay records, an optional inline
 * entry and three strings, then a long chain of nested objects read by factory parsers. A
 * timestamp, a flag, a string and a closing integer are interleaved with that chain. Each nested
 * parser consumes its full record, so the position of each call fixes where all later fields
 * start.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdChargeShopEnter;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class TagChargeInfoDto_Parser extends AbsProtocolParser<TagChargeInfoDto> {

	@Override
	public void parse(NetReader reader, TagChargeInfoDto element) {
		// 处理第三方的InfoList
		element.payInfoList = ProtocolParserFactory.createArrayParser(ThirdPayInfo.class)
				.parse(reader);

		// 第三方充值入口
		if (reader.readInt() > 0) {
			// Created only when the preceding count is positive; otherwise thirdChargeInfo is left
			// untouched and no title or href is read.
			element.thirdChargeInfo = new ThirdChargeShopEnter();
			reader.recordBegin();
			element.thirdChargeInfo.title = reader.readString();
			element.thirdChargeInfo.href = reader.readString();
			reader.recordEnd();
		}

		element.paySource = reader.readString();
		element.title = reader.readString();
		element.trackPosition = reader.readString();

		element.chargeItem = (ChargeItem_3707) ProtocolParserFactory
				.createParser(ChargeItem_3707.class).parse(reader);

		element.cardInfo = (CardInfo) ProtocolParserFactory.createParser(CardInfo.class)
				.parse(reader);

		// svipItem and vipItem use the same offer type but are read by separate parser calls at
		// different positions in the stream.
		element.svipItem = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class)
				.parse(reader);

		// Read as a 64-bit value between the offer object and the free-card object.
		element.utcDateTimeStamp = reader.readInt64();

		element.freeCardGear = (CardFreeBearLimit) ProtocolParserFactory.createParser(CardFreeBearLimit.class).parse(reader);
		element.videoFreeCard = (LimitFreeCardAdReductionVo) ProtocolParserFactory.createParser(LimitFreeCardAdReductionVo.class).parse(reader);

		element.thirdNewStyle = reader.readBool() == 1;
		element.thirdSensorsData = reader.readString();

		element.sendChapterInfo = (HalfSendChapterInfoVo) ProtocolParserFactory.createParser(HalfSendChapterInfoVo.class).parse(reader);

		element.vipItem = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(reader);

		element.adUnlockAct = (HalfScreenAdUnlockActVo) ProtocolParserFactory.createParser(HalfScreenAdUnlockActVo.class).parse(reader);

		// This integer is the last value read for this record, so any value that follows it on the
		// wire must be read after this line.
		element.subscribeEffectMinutes = reader.readInt();
	}

}
