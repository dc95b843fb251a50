/*
 * Reads a 40017 response as a pagination header followed by a list of RewardLog entries, both
 * through parsers from ProtocolParserFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_40017_Parser extends ResponseParser<ProtocolData.Response_40017> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40017 data) {

        // Pagination is read first; the reward log list starts where the pagination record ends.
        data.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);

        data.content = ProtocolParserFactory.<ProtocolData.RewardLog>createArrayParser(ProtocolData.RewardLog.class).parse(netReader);
    }
}
