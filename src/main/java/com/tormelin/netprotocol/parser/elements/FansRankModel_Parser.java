package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * A book's fans ranking (400141): one page of fans, the reader's own place, the reward action and
 * the link explaining the ranking.
 */
public class FansRankModel_Parser extends ResponseParser<ProtocolData.FansRankModel> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.FansRankModel data) {
        data.fansRank = ProtocolParserFactory.createArrayParser(ProtocolData.FansRankResponse.class).parse(netReader);
        data.currentUserFans = (ProtocolData.CurrentUserFansModel) ProtocolParserFactory.createParser(ProtocolData.CurrentUserFansModel.class).parse(netReader);
        data.rewardNdaction = netReader.readString();
        data.aboutFansRankUrl = netReader.readString();
    }
}
