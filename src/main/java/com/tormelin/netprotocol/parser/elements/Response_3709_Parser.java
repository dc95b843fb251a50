/*
 * Fills a 3709 response by reading its fields from the NetReader strictly in wire order: two ints,
 * two nested ticket-return objects, a 64-bit id, eight strings, two CardInfo objects and two
 * trailing strings. Nested objects are handed to parsers obtained from ProtocolParserFactory,
 * which consume their own bytes from the same reader before reading resumes here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * [3709]新充值协议
 *
 */
public class Response_3709_Parser extends ResponseParser<ProtocolData.Response_3709> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3709 data) {

        data.seconds = netReader.readInt();
        data.type = netReader.readInt();
        // Left is read before right; swapping these or any other lines would shift every later
        // field onto the wrong bytes.
        data.leftTicketReturn = ProtocolParserFactory.createParser(ProtocolData.TicketReturn.class).parse(netReader);
        data.rightTicketReturn = ProtocolParserFactory.createParser(ProtocolData.TicketReturn.class).parse(netReader);
        data.ticketId = netReader.readInt64();
        data.ticketExpireTime = netReader.readString();
        data.title = netReader.readString();
        data.remark = netReader.readString();
        data.subTitle = netReader.readString();
        data.paySource = netReader.readString();
        data.recharegeSensorsData = netReader.readString();
        data.customData = netReader.readString();
        data.leftBonusRetention = ProtocolParserFactory.createParser(CardInfo.class).parse(netReader);
        data.rightBonusRetention = ProtocolParserFactory.createParser(CardInfo.class).parse(netReader);
        data.ndAction = netReader.readString();
        data.sensoresData = netReader.readString();
    }
}
