/*
 * Decodes a purchase response by reading plain fields and nested structures from the reader in one
 * fixed sequence, and supplies this as parseResponse for ResponseParser. Each nested structure or
 * list is handed to the parser ProtocolParserFactory returns for its class, and the result is cast
 * to the field's type. The fields are positional, so every read relies on each earlier read
 * consuming exactly its own bytes. Inserting, removing or reordering a single line misaligns
 * everything after it.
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

public class BuyResponse_Parser extends ResponseParser<ProtocolData.BuyResponse>{

    @Override
    public void parseResponse(NetReader reader, ProtocolData.BuyResponse target) {
        // Three URL strings and two ints open the record; the type int sits between txtDownloadUrl
        // and voiceDownloadUrl, and voiceLength follows the voice URL.
        target.downloadUrl = reader.readString();
        target.txtDownloadUrl = reader.readString();
        target.type = reader.readInt();
        target.voiceDownloadUrl = reader.readString();
        target.voiceLength = reader.readInt();
        target.imgUrl = reader.readString();
        target.linkUrl = reader.readString();
        target.money = reader.readInt();
        target.giftMoney = reader.readInt();
        // need is the last plain int before three nested structures, which are each parsed in
        // place from the current reader position.
        target.need = reader.readInt();
        //admob广告
        target.admob = (ProtocolData.Response_20002_Admob) ProtocolParserFactory.createParser(ProtocolData.Response_20002_Admob.class).parse(reader);
        //余额不足，结构体
        target.forAmountNotEnough = (Response_20002_AmountNotEnough) ProtocolParserFactory.createParser(Response_20002_AmountNotEnough.class).parse(reader);
        // Only a raw value of exactly 1 becomes true; 0 or any other value, such as 2, gives
        // false.
        target.isAdReadMode = reader.readBool() == 1;
        //广告模式
        target.adReadMode = (Response_20002_AdReadMode) ProtocolParserFactory.createParser(Response_20002_AdReadMode.class).parse(reader);
        // The MulityWMLInfo list is read whole by the array parser, so statues is taken from the
        // bytes right after its last entry.
        target.pandaMulityWMLInfoList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(reader);
        target.statues = reader.readInt();
        target.prompt = reader.readString();
        target.message = reader.readString();
        target.speedDescription = reader.readString();
        target.speedDetailedDescription = reader.readString();
        target.lockType = reader.readInt();
        //原生广告词条
        target.admobAdNew = (AdmobAdDto20018) ProtocolParserFactory.createParser(AdmobAdDto20018.class).parse(reader);
        target.thirdChargeInfo = (Void) ProtocolParserFactory.createParser(Void.class).parse(reader);
        target.newSignCardEntranceInfo = (ProtocolData.SignCardEntranceInfo) ProtocolParserFactory.createParser(ProtocolData.SignCardEntranceInfo.class).parse(reader);
        target.speedDescriptionNew = (ProtocolData.SpeedDescriptionInfo) ProtocolParserFactory.createParser(ProtocolData.SpeedDescriptionInfo.class).parse(reader);
        // uiType separates two runs of nested structures: the sign-card and speed-description
        // structures before it, the half-screen and whole-book structures after it.
        target.uiType = reader.readInt();
        //半屏入口
        target.halfScreenItem = (ProtocolData.HalfScreenInfo) ProtocolParserFactory.createParser(ProtocolData.HalfScreenInfo.class).parse(reader);
        //全本购买信息结构体
        target.wholeBookBuyInfo = (ProtocolData.WholeBookBuy) ProtocolParserFactory.createParser(ProtocolData.WholeBookBuy.class).parse(reader);
        // Same rule as isAdReadMode: true only for a raw 1.
        target.isWholeBookBuy = reader.readBool() == 1;
        target.userGroup = reader.readInt();
        target.trackPosition = reader.readString();
        target.sensorsData = reader.readString();
        //弹窗折扣条
        target.popPriceDiscount = (PopPriceDiscountVo)ProtocolParserFactory.createParser(PopPriceDiscountVo.class).parse(reader);
        target.originalCoins = reader.readString();
        // The nested VIP structure is read between the originalCoins and unlockSensorsData
        // strings.
        target.vipItem = (ProtocolData.VipDto) ProtocolParserFactory.createParser(ProtocolData.VipDto.class).parse(reader);
        target.unlockSensorsData = reader.readString();
        //折扣卡片信息
        target.discountCardInfo = (DiscountCardInfoDto) ProtocolParserFactory.createParser(DiscountCardInfoDto.class).parse(reader);
        //文案展示样式，是否展示自动购买下一章
        target.messageStyle = reader.readInt();
        // isShowAutoBuyNext is kept as the raw int, unlike isAdReadMode and isWholeBookBuy, which
        // are reduced to booleans.
        target.isShowAutoBuyNext = reader.readInt();
    }
}
