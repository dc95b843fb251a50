/*
 * Reads the body of the 20018 response strictly in wire order. Plain fields are mixed with nested
 * objects, and each nested object is read through a ProtocolSingleParser from
 * ProtocolParserFactory. One list is read through a ProtocolArrayParser. Every field is
 * positional, so adding, removing or reordering any read shifts all the fields after it. A nested
 * object whose block index is not positive comes back null and uses up only its index.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.netprotocol.data.Response_20002_AdReadMode;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Action_20018_Response_Parser extends ResponseParser<ProtocolData.Action_20018_Response> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Action_20018_Response data) {
        data.money=netReader.readInt();
        data.giftMoney=netReader.readInt();
        data.need=netReader.readInt();
        // A flag is true only when the value read equals 1; 0 or any other value gives false.
        data.isMoneyEnough=netReader.readBool() == 1;
        data.isDoubleGift=netReader.readBool() == 1;
        data.hasBought=netReader.readBool() == 1;
        data.downloadUrl=netReader.readString();
        data.txtDownloadUrl=netReader.readString();

        // createParser throws a RuntimeException when no matching _Parser class exists in the
        // elements package, which stops this body; through the two-argument ResponseParser.parse,
        // that exception is caught and logged.
        data.admob = (ProtocolData.Response_20002_Admob) ProtocolParserFactory.createParser(ProtocolData.Response_20002_Admob.class).parse(netReader);
        data.forAmountNotEnough = (Response_20002_AmountNotEnough) ProtocolParserFactory.createParser(Response_20002_AmountNotEnough.class).parse(netReader);
        data.message=netReader.readString();
        data.isAdReadMode=netReader.readBool() == 1;
        data.adReadMode = (Response_20002_AdReadMode) ProtocolParserFactory.createParser(Response_20002_AdReadMode.class).parse(netReader);
        // Count-prefixed list: items that fail to parse are left out, and a count of 10000 or more
        // gives an empty list.
        data.pandaMulityWMLInfoList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(netReader);
        data.statues=netReader.readInt();
        data.prompt=netReader.readString();
        data.speedDescription=netReader.readString();
        data.speedDetailedDescription=netReader.readString();
        data.lockType=netReader.readInt();

        data.exclusivelyGiftResponse = (ProtocolData.ChapterExclusivelyGiftResponse) ProtocolParserFactory.createParser(ProtocolData.ChapterExclusivelyGiftResponse.class).parse(netReader);
        data.admobAdNew = (AdmobAdDto20018) ProtocolParserFactory.createParser(AdmobAdDto20018.class).parse(netReader);
        // Void.class resolves to a parser named Void_Parser in the elements package, and its block
        // is read here like any other nested object.
        data.thirdChargeInfo = (Void) ProtocolParserFactory.createParser(Void.class).parse(netReader);

        data.newSignCardEntranceInfo = (ProtocolData.SignCardEntranceInfo) ProtocolParserFactory.createParser(ProtocolData.SignCardEntranceInfo.class).parse(netReader);
        data.speedDescriptionNew = (ProtocolData.SpeedDescriptionInfo) ProtocolParserFactory.createParser(ProtocolData.SpeedDescriptionInfo.class).parse(netReader);
        data.uiType = netReader.readInt();
        data.halfScreenItem = (ProtocolData.HalfScreenInfo) ProtocolParserFactory.createParser(ProtocolData.HalfScreenInfo.class).parse(netReader);
        data.wholeBookBuyInfo = (ProtocolData.WholeBookBuy) ProtocolParserFactory.createParser(ProtocolData.WholeBookBuy.class).parse(netReader);
        data.isWholeBookBuy = netReader.readBool() == 1;
        data.userGroup = netReader.readInt();
        data.trackPosition = netReader.readString();
        data.sensorsData = netReader.readString();
        data.popPriceDiscount = (PopPriceDiscountVo) ProtocolParserFactory.createParser(PopPriceDiscountVo.class).parse(netReader);
        data.originalCoins = netReader.readString();
        data.vipItem = (ProtocolData.VipDto)ProtocolParserFactory.createParser(ProtocolData.VipDto.class).parse(netReader);
        data.unlockSensorsData = netReader.readString();
        data.discountCardInfo = (DiscountCardInfoDto)ProtocolParserFactory.createParser(DiscountCardInfoDto.class).parse(netReader);
        data.messageStyle = netReader.readInt();
        // Read with readInt rather than readBool, so callers get the raw value and not a
        // true/false flag.
        data.isShowAutoBuyNext = netReader.readInt();
    }


}
