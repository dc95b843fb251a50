package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/** One fan of a book's ranking, in the order rank, nick, head, frame, points, level icon. */
public class FansRankResponse_Parser extends AbsProtocolParser<ProtocolData.FansRankResponse> {

    @Override
    public void parse(NetReader netReader, ProtocolData.FansRankResponse object) {
        object.rank = netReader.readInt();
        object.nick = netReader.readString();
        object.headImg = netReader.readString();
        object.headFrameImg = netReader.readString();
        object.fansPointValue = netReader.readString();
        object.fansLevelImg = netReader.readString();
    }
}
