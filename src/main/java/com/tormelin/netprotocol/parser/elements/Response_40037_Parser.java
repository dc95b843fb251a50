/*
 * Reads a 40037 response as one list of PositionAd entries, decoded by the typed array parser that
 * ProtocolParserFactory returns for PositionAd; this list is the only content read from the body.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_40037_Parser extends ResponseParser<ProtocolData.Response_40037> {
    public static final boolean DEBUG = false;

    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_40037 data) {
        data.positionAds = ProtocolParserFactory.<ProtocolData.PositionAd>createArrayParser(ProtocolData.PositionAd.class).parse(reader);
    }
}
