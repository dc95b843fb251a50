/*
 * Fills a VipSearchTabVo with an int id followed by a string name, read in that order from the
 * reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.VipSearchTabVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class VipSearchTabVo_Parser extends AbsProtocolParser<VipSearchTabVo> {
    @Override
    public void parse(NetReader reader, VipSearchTabVo vo) {
        vo.id = reader.readInt();
        vo.name = reader.readString();
    }
}
