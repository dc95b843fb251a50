/*
 * Reads the ad-free list header: a flag that is true only when the value read is 1, then a tip
 * string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AdFreeListHeaderVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdFreeListHeaderVo_Parser extends AbsProtocolParser<AdFreeListHeaderVo> {
    @Override
    public void parse(NetReader netReader, AdFreeListHeaderVo data) {
        data.hasAdFreeNum = netReader.readBool() == 1;
        data.adFreeTip = netReader.readString();
    }
}
