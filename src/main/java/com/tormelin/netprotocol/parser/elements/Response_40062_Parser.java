/*
 * Reads a 40062 response: a 64-bit last send order time, then an int count and that many order
 * records of three fields each, built directly here rather than through the parser factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40062_OrderItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

/**
 * [40062] 拉取订单记录
 *
 */
public class Response_40062_Parser extends ResponseParser<ProtocolData.Response_40062> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40062 data) {


        data.lastSendOrderTime = netReader.readInt64();
        data.items = new ArrayList<>();
        // A count of 0 or below leaves items as an empty list; add(i, item) appends because
        // indexes arrive in order from 0.
        int itemsSize = netReader.readInt();
        for (int i = 0; i < itemsSize; i++) {
            Response_40062_OrderItem item = new Response_40062_OrderItem();
            netReader.recordBegin();
            item.itemcount = netReader.readInt();
            item.orderid = netReader.readString();
            item.actualAmount = netReader.readInt();
            netReader.recordEnd();
            data.items.add(i, item);
        }
    }
}
