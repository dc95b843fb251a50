package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the feedback screen's frequent questions (41005), shown as its quick tips.
 */
public class GetHostProblemResponse_Parser extends ResponseParser<ProtocolData.GetHostProblemResponse> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.GetHostProblemResponse data) {
        data.problemList = ProtocolParserFactory.createArrayParser(ProtocolData.HotProblemRepInfo.class).parse(netReader);
    }
}
