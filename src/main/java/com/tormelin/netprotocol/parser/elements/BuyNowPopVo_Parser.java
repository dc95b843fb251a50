/*
 * Decodes a buy-now pop-up from the reader in a fixed order: a popTitle string, then an array of
 * list entries, then the sensorsData string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.netprotocol.data.BuyNowPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BuyNowPopVo_Parser extends AbsProtocolParser<BuyNowPopVo> {

    @Override
    public void parse(NetReader reader, BuyNowPopVo target) {
        target.popTitle = reader.readString();
        // The array parser consumes its whole list before sensorsData is read, so that string
        // starts right after the last entry.
        target.popBuyNowList = ProtocolParserFactory.createArrayParser(BuyNowPopListVo.class).parse(reader);
        target.sensorsData = reader.readString();
    }
}
