/*
 * Reads one fan entry in order: head image URL, level URL, an int VIP marker kept as a raw int,
 * and head frame URL.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.FansDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class FansDto_Parser extends AbsProtocolParser<FansDto> {

    @Override
    public void parse(NetReader netReader, FansDto obj) {
        obj.headUrl = netReader.readString();
        obj.levelUrl = netReader.readString();
        obj.isVip = netReader.readInt();
        obj.headFrameUrl = netReader.readString();
    }
}
