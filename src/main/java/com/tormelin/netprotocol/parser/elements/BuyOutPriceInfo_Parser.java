/*
 * Fills a buy-out price record with four strings read in sequence (origin_coin, coins,
 * discountstr, href); swapping two reads would shift every later value.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BuyOutPriceInfo_Parser extends AbsProtocolParser<ProtocolData.BuyOutPriceInfo>{

    @Override
    public void parse(NetReader reader, ProtocolData.BuyOutPriceInfo target) {
        target.origin_coin = reader.readString();
        target.coins = reader.readString();
        target.discountstr = reader.readString();
        target.href = reader.readString();
    }
}
