/*
 * Fills a ProtocolData.RewardLog with thirteen values read in fixed order: eight strings, a 64-bit
 * gift count, three more strings and an int gift type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class RewardLog_Parser extends AbsProtocolParser<ProtocolData.RewardLog> {

    @Override
    public void parse(NetReader netReader, ProtocolData.RewardLog entity) {
        entity.resName = netReader.readString();
        entity.rewardNum = netReader.readString();
        entity.resImg = netReader.readString();
        entity.addTime = netReader.readString();
        entity.actionUrl = netReader.readString();
        entity.authorName = netReader.readString();
        entity.giftIcon = netReader.readString();
        entity.giftName = netReader.readString();
        // giftNum is the only 64-bit read. Its string form arrives separately in giftNumStr, three
        // reads later.
        entity.giftNum = netReader.readInt64();
        entity.rewardNumStr = netReader.readString();
        entity.giftIconBlack = netReader.readString();
        entity.giftNumStr = netReader.readString();
        entity.giftType = netReader.readInt();
    }
}
