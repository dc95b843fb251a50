/*
 * Fills a type-3501 response by reading the stream in a fixed order: nickname, head image URL, two
 * integers, a counted list of lottery items, then a counted list of rule strings. Every read must
 * match the sender's field order, because each value is taken in sequence with nothing to resync
 * on.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3501_Parser extends ResponseParser<ProtocolData.Response_3501> {
    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_3501 response) {
        response.nick = reader.readString();
        response.headUrl = reader.readString();
        response.myJiFen = reader.readInt();
        response.jiFenPerTime = reader.readInt();
        // The same new list is stored on the response and kept locally, so items added below
        // appear on the response directly.
        ArrayList items = response.items = new ArrayList<>();
        int itemCount = reader.readInt();
        // A count of zero or less skips the loop and leaves the list empty.
        for (int i = 0; i < itemCount; i++) {
            // LotteryItem is an inner class, so it is created through the shared ProtocolData
            // instance.
            ProtocolData.LotteryItem lotteryItem = ProtocolData.getInstance().new LotteryItem();
            // Each item's fields are read between recordBegin and recordEnd, and each rule string
            // below is bracketed the same way.
            reader.recordBegin();
            lotteryItem.id = reader.readInt();
            lotteryItem.name = reader.readString();
            lotteryItem.imgUrl = reader.readString();
            reader.recordEnd();
            items.add(i, lotteryItem);
        }
        ArrayList ruleLists = response.ruleLists = new ArrayList<>();
        int ruleCount = reader.readInt();
        for (int i = 0; i < ruleCount; i++) {
            reader.recordBegin();
            String str = reader.readString();
            reader.recordEnd();
            ruleLists.add(i, str);
        }
    }
}
