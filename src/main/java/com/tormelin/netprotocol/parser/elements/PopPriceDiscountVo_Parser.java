/*
 * Fills a PopPriceDiscountVo by reading six strings from a NetReader in sequence; since every
 * field has the same type, reordering these reads would not fail but would silently put text into
 * the wrong fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PopPriceDiscountVo_Parser extends AbsProtocolParser<PopPriceDiscountVo> {

    @Override
    public void parse(NetReader netReader, PopPriceDiscountVo responseObj) {
        responseObj.title = netReader.readString();
        responseObj.subTitle = netReader.readString();
        responseObj.discountTitle = netReader.readString();
        responseObj.cardSubTitle = netReader.readString();
        responseObj.btnTitle = netReader.readString();
        responseObj.sensorsData = netReader.readString();

    }

}
