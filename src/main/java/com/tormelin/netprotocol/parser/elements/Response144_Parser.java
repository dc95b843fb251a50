/*
 * Fills a Response144 body with one RankingListDto followed by the nextUpdateTimeSpan int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response144_Parser extends ResponseParser<ProtocolData.Response144> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response144 response) {
        // Parsed by the factory parser and cast to RankingListDto. The ranking block must be
        // consumed before the trailing int.
        response.rankingInfo = (ProtocolData.RankingListDto) ProtocolParserFactory.createParser(ProtocolData.RankingListDto.class).parse(src);
        response.nextUpdateTimeSpan = src.readInt();
    }
}
