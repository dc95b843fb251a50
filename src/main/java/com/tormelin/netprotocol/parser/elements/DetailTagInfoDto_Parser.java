/*
 * Reads one tag entry as a name string, an action URL string and an int id, in that order. Both
 * book-detail parsers read lists of these through the array parser for DetailTagInfoDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DetailTagInfoDto_Parser extends AbsProtocolParser<DetailTagInfoDto> {
    @Override
    public void parse(NetReader netReader, DetailTagInfoDto obj) {
        obj.tagName = netReader.readString();
        obj.actionUrl = netReader.readString();
        obj.tagId = netReader.readInt();
    }
}
