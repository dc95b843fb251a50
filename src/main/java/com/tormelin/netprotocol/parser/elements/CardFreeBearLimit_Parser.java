/*
 * Fills a limit card record by reading ten strings, then three floats, then one flag, all in this
 * fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class CardFreeBearLimit_Parser extends AbsProtocolParser<CardFreeBearLimit>{
    @Override
    public void parse(NetReader reader, CardFreeBearLimit target) {
        target.tip = reader.readString();
        target.timesTitle = reader.readString();
        target.subTitle = reader.readString();
        target.href = reader.readString();
        target.btnTitle = reader.readString();
        target.sensorsData = reader.readString();
        target.eleSensorsData = reader.readString();
        target.originalPriceTitle = reader.readString();
        target.priceTitle = reader.readString();
        target.discountTitle = reader.readString();
        // The three floats are read after every string: btnTitleFloat, originalPriceTitleFloat,
        // priceTitleFloat.
        target.btnTitleFloat = reader.readFloat();
        target.originalPriceTitleFloat = reader.readFloat();
        target.priceTitleFloat = reader.readFloat();
        // Only a raw 1 sets btnTitleIsPrice to true; every other value gives false.
        target.btnTitleIsPrice = reader.readBool() == 1;
    }
}
