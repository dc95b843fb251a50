/*
 * Fills a Response147 body with a skip int, an array of EndChapterBookListViewDto and the
 * nextUpdateTimeSpan int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response147_Parser extends ResponseParser<ProtocolData.Response147> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response147 response) {
        response.skip = src.readInt();
        // The array sits between the two ints, so skip must be read before it and
        // nextUpdateTimeSpan after it.
        response.bookList = ProtocolParserFactory.createArrayParser(ProtocolData.EndChapterBookListViewDto.class).parse(src);
        response.nextUpdateTimeSpan = src.readInt();
    }
}
