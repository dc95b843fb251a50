package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * A 3703 charge item: the fields the local pay screen shows and pays with, in wire order.
 */
public class ChargeItem_3703_Parser extends AbsProtocolParser<ChargeItem_3703> {

    @Override
    public void parse(NetReader netReader, ChargeItem_3703 netData) {
        netData.id = netReader.readInt();
        netData.itemId = netReader.readString();
        netData.title = netReader.readString();
        netData.detail = netReader.readString();
        netData.price = netReader.readString();
        netData.isDfault = netReader.readBool() == 1;
        netData.firstChargeMultiple = netReader.readString();
        netData.shopItemId = netReader.readInt();
        netData.shopPayType = netReader.readInt();
        netData.rechargeSensorsData = netReader.readString();
        netData.customData = netReader.readString();
    }
}
