/*
 * Reads a Response_3707 made of charge, bonus, payment, card, svip, mixing-area and group data.
 * The lists and single objects come from factory parsers, while strings, flags and ints are read
 * directly. The message list is the only structure unpacked inline. Every part reads from the same
 * reader in turn, so this sequence sets the layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3707_Parser extends ResponseParser<ProtocolData.Response_3707> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3707 response) {
		response.items = ProtocolParserFactory.createArrayParser(ChargeItem_3707.class).parse(reader);
		response.remainingTime = reader.readInt64();
		response.chargeBonusList = ProtocolParserFactory.createArrayParser(ChargeBonus.class).parse(reader);
		response.payInfoList = ProtocolParserFactory.createArrayParser(ThirdPayInfo.class).parse(reader);
		response.couponNumRemark = reader.readString();
		response.hasCoupon = reader.readBool() == 1;
		response.paySource = reader.readString();
		// Two single objects are requested from the factory under Void.class and stored as
		// returned. They still take their place in the sequence between paySource and the card
		// list.
		response.thirdChargeInfo = ProtocolParserFactory.createParser(Void.class).parse(reader);
		response.accountInfo = ProtocolParserFactory.createParser(Void.class).parse(reader);
		response.newChargeBonusList = ProtocolParserFactory.createArrayParser(CardInfo.class).parse(reader);
		response.msgInfos = new ArrayList();
		// Each message is one record holding a content string and an icon flag; a count of zero or
		// less leaves msgInfos empty.
		int len__ = reader.readInt();
		for (int i = 0; i < len__; i++) {
			ProtocolData.BundleMsgInfo data__ = ProtocolData.getInstance().new BundleMsgInfo();
			reader.recordBegin();
			data__.content = reader.readString();
			data__.showIcon = reader.readBool() == 1;
			reader.recordEnd();
			response.msgInfos.add(i, data__);
		}
		response.isNewResponse = reader.readBool() == 1;
		response.trackPosition = reader.readString();
		response.svipItems = ProtocolParserFactory.createArrayParser(StoreSvipDto.class).parse(reader);
		response.sendId = reader.readString();
		// payChannelRules also uses a Void.class array parser, and it stays between sendId and
		// thirdNewStyle in the read order.
		response.payChannelRules = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		response.thirdNewStyle = reader.readBool() == 1;
		response.thirdSensorsData = reader.readString();
		response.thirdGuidePop = ProtocolParserFactory.createParser(ThirdPaymentGuidePopVo.class).parse(reader);
		response.zoneInfo = ProtocolParserFactory.createParser(ZoneInfoVo.class).parse(reader);
		response.mixingData = ProtocolParserFactory.createArrayParser(RechargeMixingAreaVo.class).parse(reader);
		response.rechargeGroups = ProtocolParserFactory.createArrayParser(RechargeGroupVo.class).parse(reader);
		response.bubbleGuide = reader.readString();
		// The final field is an int, and nothing is read after it.
		response.subscribeEffectMinutes = reader.readInt();
	}
}
