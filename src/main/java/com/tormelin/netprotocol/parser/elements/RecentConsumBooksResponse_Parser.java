/*
 * Fills a RecentConsumBooksResponse body by reading one array of RecentConsumBook entries from the
 * reader into items.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class RecentConsumBooksResponse_Parser extends ResponseParser<ProtocolData.RecentConsumBooksResponse> {
    @Override
    public void parseResponse(NetReader reader, ProtocolData.RecentConsumBooksResponse response) {
        // The RecentConsumBook array parser reads the whole list, and no other field follows it in
        // this body.
        response.items = ProtocolParserFactory.createArrayParser(
                ProtocolData.RecentConsumBook.class).parse(reader);
    }
}
