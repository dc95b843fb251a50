/*
 * Decodes response 200182 by reading, in sequence from one reader: a nested shop screen object, a
 * further nested object, a money flag, two strings, four integers and a final string. Because the
 * nested shop screen comes first, all of its fields must be consumed before the flag is read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_200182_Parser extends ResponseParser<ProtocolData.Response_200182> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_200182 obj) {

        obj.newShopScreen = (Response_20002_NewShopScreen) ProtocolParserFactory.createParser(Response_20002_NewShopScreen.class).parse(netReader);
        obj.thirdChargeInfo = (Void) ProtocolParserFactory.createParser(Void.class).parse(netReader);
        // The ternary has the same effect as readBool() == 1: only the value 1 yields true.
        obj.isMoneyEnough = (netReader.readBool() == 1 ? true : false);
        obj.lockNeedCoins = netReader.readString();
        obj.balanceNotEnough = netReader.readString();
        obj.money = netReader.readInt();
        obj.giftMoney = netReader.readInt();
        obj.need = netReader.readInt();
        obj.userGroup = netReader.readInt();
        obj.sensorsData = netReader.readString();
    }
}
