/*
 * Fills a ForbiddenCrossCardVo by reading eleven strings and then one flag from the reader in a
 * fixed order. Inserting, dropping or reordering a read shifts every later field, so the sequence
 * must match the stream layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ForbiddenCrossCardVo_Parser extends AbsProtocolParser<ForbiddenCrossCardVo> {
    @Override
    public void parse(NetReader reader, ForbiddenCrossCardVo forbiddenCrossCardVo) {
        forbiddenCrossCardVo.tip = reader.readString();
        forbiddenCrossCardVo.startTitle = reader.readString();
        forbiddenCrossCardVo.endTitle = reader.readString();
        forbiddenCrossCardVo.originalPriceTitle = reader.readString();
        forbiddenCrossCardVo.currentPriceTitle = reader.readString();
        forbiddenCrossCardVo.discount = reader.readString();
        forbiddenCrossCardVo.btnLink = reader.readString();
        forbiddenCrossCardVo.btnTitle = reader.readString();
        forbiddenCrossCardVo.remark = reader.readString();
        forbiddenCrossCardVo.buyInfo = reader.readString();
        forbiddenCrossCardVo.sensorsData = reader.readString();
        // Only a readBool result of exactly 1 counts as true; any other value gives false,
        // including other nonzero values.
        forbiddenCrossCardVo.btnTitleIsPrice = reader.readBool() == 1;

    }
}
