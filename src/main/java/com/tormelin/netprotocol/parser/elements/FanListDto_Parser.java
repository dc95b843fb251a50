/*
 * Reads a fan list block: FansDto entries through the factory's array parser, then a text string
 * and an action URL. DetailListViewDto_Parser reads this block as the last section of a detail
 * list.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.FanListDto;
import com.tormelin.netprotocol.data.FansDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class FanListDto_Parser extends AbsProtocolParser<FanListDto> {
    @Override
    public void parse(NetReader netReader, FanListDto obj) {

        obj.imgList = ProtocolParserFactory.createArrayParser(FansDto.class).parse(netReader);
        obj.text = netReader.readString();
        obj.actionUrl = netReader.readString();
    }
}
