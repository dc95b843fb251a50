/*
 * Fills a Response150 body with a skipBooks int followed by a single DetailListViewDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailListViewDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response150_Parser extends ResponseParser<ProtocolData.Response150> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response150 response) {
        response.skipBooks = src.readInt();
        // bookList is one DetailListViewDto rather than an array, so the single-object parser and
        // a cast are used.
        response.bookList = (DetailListViewDto) ProtocolParserFactory.createParser(DetailListViewDto.class).parse(src);
    }
}
