/*
 * Fills a ChargeItemOther from a NetReader as a flat run of ints, strings, floats and 1-or-0
 * flags, with two nested records, a ThirdSealVo and a ThirdPayInfo, decoded in place by parsers
 * from ProtocolParserFactory. The nested parsers consume their own fields from the same reader, so
 * each must run exactly between its neighbouring reads.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ThirdSealVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ChargeItemOther_Parser extends AbsProtocolParser<ChargeItemOther> {

    @Override
    public void parse(NetReader netReader, ChargeItemOther netData) {
        netData.id = netReader.readInt();
        netData.code = netReader.readInt();
        netData.itemId = netReader.readString();
        netData.shopPayType = netReader.readInt();
        netData.extStr = netReader.readString();
        netData.percentage = netReader.readString();
        netData.tipStr = netReader.readString();
        // True only when the raw flag equals 1.
        netData.tipNewStyle = netReader.readBool() == 1;
        netData.title = netReader.readString();
        netData.priceTitleFloat = netReader.readFloat();
        netData.originalTitle = netReader.readString();
        netData.originalTitleFloat = netReader.readFloat();
        netData.cornerMark = netReader.readString();
        // This is read between cornerMark and toCode, so whatever the nested parser consumes
        // decides where toCode starts.
        netData.thirdSeal = ProtocolParserFactory.createParser(ThirdSealVo.class).parse(netReader);
        netData.toCode = netReader.readInt();
        netData.toPayInfo = ProtocolParserFactory.createParser(ThirdPayInfo.class).parse(netReader);
        netData.atOnceGetMoneyStr = netReader.readString();
        netData.totalStr = netReader.readString();
        netData.chargeType = netReader.readInt();
        netData.cardValidityType = netReader.readInt();
        netData.isHide = netReader.readBool() == 1;
        netData.toPayReport = netReader.readBool() == 1;
    }

}
