/*
 * Reads a RenewalSvipVo as a fixed sequence of strings, an int price, two floats, a BenefitsVo
 * array and an expiry flag. Each read takes the next field from the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BenefitsVo;
import com.tormelin.netprotocol.data.RenewalSvipVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class RenewalSvipVo_Parser extends AbsProtocolParser<RenewalSvipVo> {

    @Override
    public void parse(NetReader src, RenewalSvipVo dst) {
        dst.title = src.readString();
        // The benefits array sits between title and renewTip in the stream, so it must be consumed
        // here before renewTip is read.
        dst.benefits = src.readArray(BenefitsVo.class);
        dst.renewTip = src.readString();
        dst.itemId = src.readString();
        dst.actualPrice = src.readInt();
        dst.link = src.readString();
        dst.sensorsData = src.readString();
        dst.rechargeSensorsData = src.readString();
        // Only 1 maps to true.
        dst.isExpired = src.readBool() == 1;
        dst.btnText = src.readString();
        dst.shopItem = src.readString();
        dst.exposureData = src.readString();
        dst.priceFloat = src.readFloat();
        dst.originalTitle = src.readString();
        dst.originalPriceFloat = src.readFloat();
    }
}
