/*
 * Decodes the shop screen payload by reading each field from the reader in a fixed sequence. It
 * mixes direct primitive reads with nested lists and objects, and the nested parts are handled by
 * parsers that ProtocolParserFactory returns. Every read consumes the stream, so the statement
 * order is the wire layout: inserting, removing or swapping a line shifts every later field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ForbiddenCrossVo;
import com.tormelin.netprotocol.data.HalfScreenNoDataBtn;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Response_20002_NewShopScreen_Parser extends AbsProtocolParser<Response_20002_NewShopScreen> {

	@Override
	public void parse(NetReader netReader, Response_20002_NewShopScreen obj) {
		obj.items = ProtocolParserFactory.createArrayParser(Void.class).parse(netReader);
		obj.chargeBonusList = ProtocolParserFactory.createArrayParser(ChargeBonus.class).parse(netReader);
		obj.payInfoList = ProtocolParserFactory.createArrayParser(ThirdPayInfo.class).parse(netReader);
		obj.paySource = netReader.readString();
		obj.pageStyle = netReader.readInt();
		obj.newChargeBonusList = ProtocolParserFactory.createArrayParser(CardInfo.class).parse(netReader);
		// readBool returns the flag as a number, and only the value 1 becomes true; any other
		// value becomes false.
		obj.shopEntranceIsShow = netReader.readBool() == 1;
		obj.hsCollectInfo = netReader.readString();
		// The nested parser returns an untyped result, which is cast to StoreSvipDto here; each
		// nested object below follows the same cast-after-parse pattern.
		obj.svipItem = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(netReader);
		obj.sensorsData = netReader.readString();
		obj.subscribeModuleList = ProtocolParserFactory.createArrayParser(SubscribeModule.class).parse(netReader);
		obj.noDataBtn = (HalfScreenNoDataBtn) ProtocolParserFactory.createParser(HalfScreenNoDataBtn.class).parse(netReader);
		obj.forbiddenCross = (ForbiddenCrossVo) ProtocolParserFactory.createParser(ForbiddenCrossVo.class).parse(netReader);
		// Same rule as shopEntranceIsShow: only 1 means true.
		obj.thirdNewStyle = netReader.readBool() == 1;
		obj.thirdSensorsData = netReader.readString();
		obj.thirdGuidePop = (ThirdPaymentGuidePopVo) ProtocolParserFactory.createParser(ThirdPaymentGuidePopVo.class).parse(netReader);
		obj.zoneInfo = (ZoneInfoVo) ProtocolParserFactory.createParser(ZoneInfoVo.class).parse(netReader);
		obj.subscribeUiStyle = netReader.readInt();
		obj.priority = netReader.readInt();
		obj.mixingArea = ProtocolParserFactory.createArrayParser(RechargeMixingAreaVo.class).parse(netReader);
		obj.zoneInfoGroup = (RechargeGroupVo) ProtocolParserFactory.createParser(RechargeGroupVo.class).parse(netReader);
		obj.bubbleGuide = netReader.readString();
		// subscribeEffectMinutes is the last field read, so a field added to the end of the layout
		// has to be read after it.
		obj.subscribeEffectMinutes = netReader.readInt();
	}
}
