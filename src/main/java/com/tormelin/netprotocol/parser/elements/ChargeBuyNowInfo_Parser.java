/*
 * Decodes a ChargeBuyNowInfo from a NetReader: a counted list of buy-now items, a track position,
 * an optional pop-up word block and a trailing sensors string. The read methods take no offset, so
 * the order of the calls is the field layout, and moving any read shifts every later field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BuyNowItemInfo;
import com.tormelin.netprotocol.data.BuyNowPopWord;
import com.tormelin.netprotocol.data.ChargeBuyNowInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

import java.util.ArrayList;

public class ChargeBuyNowInfo_Parser extends AbsProtocolParser<ChargeBuyNowInfo> {

    @Override
    public void parse(NetReader netReader, ChargeBuyNowInfo netData) {
        // The list is replaced with a new one on each parse, and a count of zero or less leaves it
        // empty.
        netData.buyList = new ArrayList<>();
        int buyCount = netReader.readInt();
        for(int i = 0; i < buyCount; ++ i){
            BuyNowItemInfo item = new BuyNowItemInfo();
            netReader.recordBegin();
            item.title = netReader.readString();
            item.percent = netReader.readString();
            item.extReward = netReader.readString();
            item.href = netReader.readString();
            item.btnName = netReader.readString();
            item.trackPosition = netReader.readString();
            // Only a raw value of exactly 1 becomes true.
            item.isDefault = netReader.readBool() == 1;
            item.eleSensorsData = netReader.readString();
            netReader.recordEnd();
            // Index i always equals the current size here, so add(i, item) appends.
            netData.buyList.add(i,item);
        }
        netData.trackPosition = netReader.readString();
        int popWordCount = netReader.readInt();
        // The count only signals presence. Any positive value reads exactly one BuyNowPopWord, and
        // zero or less reads nothing and leaves popWord as it was.
        if(popWordCount > 0){
            BuyNowPopWord popWord = new BuyNowPopWord();
            netData.popWord = popWord;
            netReader.recordBegin();
            popWord.batchBuyFavourable = netReader.readString();
            popWord.batchBuyStart = netReader.readString();
            popWord.popBuyNowNoDeduction = netReader.readString();
            popWord.popRule = netReader.readString();
            netReader.recordEnd();
        }
        netData.sensorsData = netReader.readString();
    }
}
