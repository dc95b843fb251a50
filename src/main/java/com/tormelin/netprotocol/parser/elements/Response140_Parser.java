/*
 * Fills a Response140 body with an array of ChannelDto, then two ints, nextUpdateTimeSpan and
 * schemeId.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response140_Parser extends ResponseParser<ProtocolData.Response140> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response140 response) {
        response.channels = ProtocolParserFactory.createArrayParser(ProtocolData.ChannelDto.class).parse(src);
        // These two ints follow the whole channel array, so they can only be read after it is
        // fully consumed.
        response.nextUpdateTimeSpan = src.readInt();
        response.schemeId = src.readInt();
    }

}
