/*
 * Reads a RenewalBonusVo as three strings, a nested CardInfo and an expiry flag, in that stream
 * order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.RenewalBonusVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class RenewalBonusVo_Parser extends AbsProtocolParser<RenewalBonusVo> {

    @Override
    public void parse(NetReader src, RenewalBonusVo dst) {
        dst.title = src.readString();
        dst.benefitsText = src.readString();
        dst.renewTip = src.readString();
        dst.card = src.readObject(CardInfo.class);
        // Only a raw value of 1 becomes true; 0 or any other value gives false.
        dst.isExpired = src.readBool() == 1;
    }
}
