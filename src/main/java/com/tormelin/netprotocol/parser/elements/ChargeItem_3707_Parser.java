/*
 * Decodes one ChargeItem_3707 charge option from a NetReader: prices, coupon and display fields, a
 * list of ChargeItemOther entries, tracking strings, an optional straight-down price block and
 * trailing price fields. Reads are sequential, so the order of the statements is the wire layout,
 * and the nested list and the optional block are consumed inline from the same reader. ActiveData
 * is built partway through from the partly filled item.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StraightDownDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ChargeItem_3707_Parser extends AbsProtocolParser<ChargeItem_3707> {

    @Override
    public void parse(NetReader netReader, ChargeItem_3707 netData) {
        netData.id = netReader.readInt();
        netData.title = netReader.readString();
        netData.detail = netReader.readString();
        netData.remark = netReader.readString();
        netData.tipStr = netReader.readString();
        netData.extStr = netReader.readString();
        netData.shopItemId = netReader.readInt();
        netData.itemId = netReader.readString();
        netData.shopItemType = netReader.readInt();
        netData.tipColor = netReader.readString();
        netData.price = netReader.readFloat();
        netData.isDefault = netReader.readBool() == 1;
        netData.shopPayType = netReader.readInt();
        netData.canUseCoupon = netReader.readBool() == 1;
        netData.isFirstCharge = netReader.readBool() == 1;
        netData.firstChargeMultiple = netReader.readString();
        netData.sumCoin = netReader.readInt();
        netData.priceMoney = netReader.readInt();
        // The array parser reads the whole ChargeItemOther list before percentage is read.
        netData.allItemIdList = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(netReader);
        netData.percentage = netReader.readString();
        netData.code = netReader.readInt();
        netData.couponRemark = netReader.readString();
        // couponId is a 64-bit read, unlike the 32-bit id and shopItemId.
        netData.couponId = netReader.readInt64();
        netData.couponExtIcon = netReader.readString();
        netData.extIcon = netReader.readString();
        netData.trackPosition = netReader.readString();
        netData.couponExtBlackIcon = netReader.readString();
        netData.extBlackIcon = netReader.readString();
        netData.chargeItemTag = netReader.readString();
        netData.isBanned = netReader.readInt();
        netData.actLeftTime = netReader.readInt();
        netData.needExpose = netReader.readBool() == 1;
        netData.costKey = netReader.readString();
        // The ActiveData is created after actLeftTime and every field above it are filled, and
        // before sensorsData and the rest are read. Any netData field the constructor uses must
        // therefore come from a read above this line.
        netData.activeData = new ActiveData(netData);
        netData.sensorsData = netReader.readString();
        netData.eleSensorsData = netReader.readString();
        netData.rechargeSensorsData = netReader.readString();
        netData.orignGiftMoneyStr = netReader.readString();
        netData.isUseThirdChargeBonus = netReader.readBool() == 1;
        netData.thirdPercentage = netReader.readFloat();
        netData.customData = netReader.readString();
        netData.sendId = netReader.readString();
        netData.skinType = netReader.readInt();
        netData.freeCardStr = netReader.readString();
        netData.styleType = netReader.readInt();

        // Any positive count reads exactly one StraightDownDto. Zero or less reads nothing and
        // leaves straightDown as it was.
        int straightDownCount = netReader.readInt();
        if(straightDownCount > 0){
            StraightDownDto dto = new StraightDownDto();
            netData.straightDown = dto;
            // The block's four reads sit between recordBegin and recordEnd, the same bracketing
            // used for the other nested records in these parsers.
            netReader.recordBegin();
            dto.downTip = netReader.readString();
            dto.downOriginalPrice = netReader.readString();
            dto.downTipFloat = netReader.readFloat();
            dto.downOriginalPriceFloat = netReader.readFloat();
            netReader.recordEnd();
        }
        netData.cornerMark = netReader.readString();
        netData.isWholeBookBuy = netReader.readInt();
        netData.actualPrice = netReader.readInt();
        netData.exposureData = netReader.readString();
    }
}
