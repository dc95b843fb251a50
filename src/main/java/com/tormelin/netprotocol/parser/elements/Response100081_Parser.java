/*
 * Fills a Response100081 body with a list of EvaluateTag entries, a Pagination block and an int
 * index, read in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response100081_Parser extends ResponseParser<ProtocolData.Response100081> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response100081 response) {
        response.tagList = ProtocolParserFactory.createArrayParser(ProtocolData.EvaluateTag.class).parse(src);
        // The cast is needed because the result of createParser's parse is not typed as
        // Pagination. A mismatched parser would throw ClassCastException here.
        response.pagination = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(src);
        response.index = src.readInt();
    }
}
