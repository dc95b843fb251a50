/*
 * Reads a 3721 response as four nested values in a fixed order, each through a parser from
 * ProtocolParserFactory sharing one NetReader: a charge item, a CardInfo, a StoreSvipDto, then a
 * list of ThirdPayInfo entries.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 新充值中心-返券配置
 *
 */
public class Response_3721_Parser extends ResponseParser<ProtocolData.Response_3721> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3721 data) {
        data.chargeItem = ProtocolParserFactory.createParser(ChargeItem_3707.class).parse(netReader);
        data.cardInfo = ProtocolParserFactory.createParser(CardInfo.class).parse(netReader);
        data.svipItem = ProtocolParserFactory.createParser(StoreSvipDto.class).parse(netReader);
        // The explicit type argument on createArrayParser binds its type parameter to
        // ThirdPayInfo, matching the Class passed in.
        data.payInfoList = ProtocolParserFactory.<ThirdPayInfo>createArrayParser(ThirdPayInfo.class).parse(netReader);
    }
}
