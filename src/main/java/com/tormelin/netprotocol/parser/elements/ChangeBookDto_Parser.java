/*
 * Reads a list of BookDto entries followed by one nested ChangeDto, both through parsers from
 * ProtocolParserFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ChangeBookDto_Parser extends AbsProtocolParser<ProtocolData.ChangeBookDto>{

    @Override
    public void parse(NetReader reader, ProtocolData.ChangeBookDto target) {
        // The whole book list is consumed before changeInfo starts, so changeInfo begins right
        // after the last book.
        target.books = ProtocolParserFactory.createArrayParser(ProtocolData.BookDto.class).parse(reader);
        target.changeInfo = (ProtocolData.ChangeDto) ProtocolParserFactory.createParser(ProtocolData.ChangeDto.class).parse(reader);
    }
}
