/*
 * Decodes one purchasable card record from the reader in a fixed order. The record holds ids and
 * titles, amounts read first as ints and later as strings, two arrays, flags, tracking strings,
 * float prices, a nested time-limit pop-up and renewal fields. Nested parts go through parsers
 * from ProtocolParserFactory. The final step wraps the filled target in an ActiveData, so that
 * step must stay after every read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class CardInfo_Parser extends AbsProtocolParser<CardInfo> {

    @Override
    public void parse(NetReader reader, CardInfo target) {
        // cardId is the only readInt64 here; the other numeric ids and amounts in this record use
        // readInt.
        target.cardId = reader.readInt64();
        target.title = reader.readString();
        target.shopItemId = reader.readInt();
        target.itemId = reader.readString();
        target.total = reader.readInt();
        target.totalOrgin = reader.readInt();
        target.atOnceGetMoney = reader.readInt();
        target.atOnceGetGift = reader.readInt();
        target.atOnceGetGiftOrgin = reader.readInt();
        target.extPercent = reader.readString();
        target.finalMonthGetGift = reader.readInt();
        target.finalMonthGetGiftOrgin = reader.readInt();
        // Every boolean here (hasBuy, isTla, needExpose, isDefault) is true only when the raw
        // value is exactly 1.
        target.hasBuy = reader.readBool() == 1;
        target.colorStyle = reader.readInt();
        target.canSignDays = reader.readInt();
        target.actLeftTime = reader.readInt();
        // The two arrays are split by the isTla flag, and each is consumed in full before the next
        // scalar is read.
        target.extCardRewards = ProtocolParserFactory.createArrayParser(ProtocolData.ExtCardReward.class).parse(reader);
        target.isTla = reader.readBool() == 1;
        target.allItemIdList = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(reader);
        target.code = reader.readInt();
        target.trackPosition = reader.readString();
        target.price = reader.readInt();
        target.remark = reader.readString();
        // These strings are named after the int amount fields read earlier, but they are separate
        // reads taken from later in the stream.
        target.totalStr = reader.readString();
        target.totalOrginStr = reader.readString();
        target.atOnceGetMoneyStr = reader.readString();
        target.atOnceGetGiftStr = reader.readString();
        target.atOnceGetGiftOrginStr = reader.readString();
        target.finalMonthGetGiftStr = reader.readString();
        target.finalMonthGetGiftOrginStr = reader.readString();
        target.needExpose = reader.readBool() == 1;
        target.costKey = reader.readString();
        target.sensorsData = reader.readString();
        target.eleSensorsData = reader.readString();
        target.rechargeSensorsData = reader.readString();
        target.customData = reader.readString();
        target.sendId = reader.readString();
        target.cornerMark = reader.readString();
        target.atOnceGetFreeCard = reader.readInt();
        target.finalMonthGetFreeCard = reader.readInt();
        target.totalFreeCardStr = reader.readString();
        target.originalTitle = reader.readString();
        // originalTitleFloat and priceTitleFloat are separated by the cardValidityType int.
        target.originalTitleFloat = reader.readFloat();
        target.cardValidityType = reader.readInt();
        target.priceTitleFloat = reader.readFloat();
        // real price
        target.actualPrice = reader.readInt();
        target.limitTimeType = reader.readInt();
        // The time-limit pop-up structure is parsed in place right after limitTimeType.
        target.limitTimePop = (LimitTimePopVo) ProtocolParserFactory.createParser(LimitTimePopVo.class).parse(reader);
        // 续费包月
        target.chargeType = reader.readInt();
        // 续费包月默认选择 1：默认，2不默认
        target.isDefault = reader.readBool() == 1;
        // 广告位参数
        target.exposureData = reader.readString();
        // 续费产品特有字段
        // 0未开通，1包月用户，2包季用户，3包半年用户，4包年用户，5月用户开通了包季权益，6季用户开通了包半年权益，7半年用户开通了包年权益
        target.buyStatus = reader.readInt();
        // 续费产品名称
        target.renewalTitle = reader.readString();
        // ActiveData receives the target itself after every field is set; moving this line up
        // would hand it a partly filled card.
        target.activeData = new ActiveData(target);
    }

}
