/*
 * Reads a 40018 response in wire order: the coin int, a list of BookGiftInfo, three ints, then
 * lists of HeroRank_40018 and RewardNoticeItem, and finally the notice word string. Lists are
 * decoded by typed array parsers from ProtocolParserFactory reading the same NetReader, so the
 * scalar reads between them rely on each list consuming exactly its own bytes.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_40018_Parser extends ResponseParser<ProtocolData.Response_40018> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40018 data) {

        data.coin = netReader.readInt();
        data.gifts = ProtocolParserFactory.<ProtocolData.BookGiftInfo>createArrayParser(ProtocolData.BookGiftInfo.class).parse(netReader);
        data.sendGiftBase = netReader.readInt();
        data.myRank = netReader.readInt();
        data.worshipToday = netReader.readInt();
        data.heroRanks = ProtocolParserFactory.<ProtocolData.HeroRank_40018>createArrayParser(ProtocolData.HeroRank_40018.class).parse(netReader);
        data.rewardNoticeItems = ProtocolParserFactory.<ProtocolData.RewardNoticeItem>createArrayParser(ProtocolData.RewardNoticeItem.class).parse(netReader);
        data.noticeWord = netReader.readString();

    }
}
