/*
 * Fills a Response152 body with a single ChangeBookDto and nothing else.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response152_Parser extends ResponseParser<ProtocolData.Response152> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response152 response) {
        // The factory parser's result is cast to ChangeBookDto. A parser of another type would
        // make this throw ClassCastException.
        response.bookInfo = (ProtocolData.ChangeBookDto) ProtocolParserFactory.createParser(ProtocolData.ChangeBookDto.class).parse(src);
    }
}
