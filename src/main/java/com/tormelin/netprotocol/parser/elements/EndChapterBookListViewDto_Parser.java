/*
 * Reads an end-of-chapter book list: the header through its factory parser, then the book array,
 * which is copied into a new list for obj.books.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;

public class EndChapterBookListViewDto_Parser extends AbsProtocolParser<ProtocolData.EndChapterBookListViewDto> {
    @Override
    public void parse(NetReader netReader, ProtocolData.EndChapterBookListViewDto obj) {
        obj.header = ProtocolParserFactory.createParser(ProtocolData.EndChapterBookListHeaderInfoDto.class).parse(netReader);
        ArrayList<ProtocolData.EndChapterBookInfoDto> prolist = ProtocolParserFactory.createArrayParser(ProtocolData.EndChapterBookInfoDto.class).parse(netReader);
        // The copy is shallow and sized to the parsed count. For example, five parsed books give a
        // list with capacity five that holds the same five objects.
        obj.books = new ArrayList<>(prolist.size());
        obj.books.addAll(prolist);
    }
}
