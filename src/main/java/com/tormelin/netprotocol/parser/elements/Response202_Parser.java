/*
 * Fills a Response202 body with a CardFreeBearLimit object and a showFreeCard flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response202_Parser extends ResponseParser<ProtocolData.Response202> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response202 response) {
        response.limitFreeCard = (CardFreeBearLimit) ProtocolParserFactory.createParser(CardFreeBearLimit.class).parse(src);
        // The flag is true only when the raw value equals 1; 0 and any other value give false.
        response.showFreeCard = src.readBool() == 1;
    }
}
