/*
 * Reads the body of a GetBuyChaptersInfoResponse: an array of Long items, then an array of
 * BuyChapterFromAd records, then the int buyType. Both arrays are read with array parsers from
 * ProtocolParserFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class GetBuyChaptersInfoResponse_Parser extends ResponseParser<ProtocolData.GetBuyChaptersInfoResponse> {
    @Override
    public void parseResponse(NetReader reader, ProtocolData.GetBuyChaptersInfoResponse instance) {
        instance.items = ProtocolParserFactory.createArrayParser(Long.class).parse(reader);
        instance.adItems = ProtocolParserFactory.createArrayParser(ProtocolData.BuyChapterFromAd.class).parse(reader);
        // buyType comes after both arrays, so it is only reached once both array parsers have
        // consumed their elements.
        instance.buyType = reader.readInt();
    }
}
