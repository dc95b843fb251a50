/*
 * Fills a type-3502 response by reading an int, an int, a string and an int in that order, which
 * must match the order the stream was written in.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3502_Parser extends ResponseParser<ProtocolData.Response_3502> {
    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_3502 response) {
        response.gainItemId = reader.readInt();
        response.gainIndex = reader.readInt();
        response.gainItemUrl = reader.readString();
        response.currentJiFen = reader.readInt();
    }
}
