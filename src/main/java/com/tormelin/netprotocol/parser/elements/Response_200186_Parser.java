/*
 * Reads three nested objects in turn through factory-supplied parsers: first an entrance object,
 * then two pop-up objects. Both pop-ups use the BuyNowPopVo parser and the same layout, so they
 * are told apart only by their position in the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BuyNowEntranceVo;
import com.tormelin.netprotocol.data.BuyNowPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_200186_Parser extends ResponseParser<ProtocolData.Response_200186> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_200186 obj) {
        obj.buyNowEntrance = (BuyNowEntranceVo) ProtocolParserFactory.createParser(BuyNowEntranceVo.class).parse(netReader);
        obj.buyNowPop = (BuyNowPopVo) ProtocolParserFactory.createParser(BuyNowPopVo.class).parse(netReader);
        // This is the second BuyNowPopVo, read right after the first; swapping these two lines
        // would swap the two pop-ups.
        obj.buyNowBackPop = (BuyNowPopVo) ProtocolParserFactory.createParser(BuyNowPopVo.class).parse(netReader);
    }
}
