/*
 * Reads an author's books into a DetailAuthorBooksDto: a 64-bit authorId, a BookInfoViewDto list
 * from the factory's array parser, then bookCount and actionUrl. bookCount is read as its own
 * field after the list, not taken from the list.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailAuthorBooksDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

/**
 * 详情页 更多作品（用于更多相关作品）
 */
public class DetailAuthorBooksDto_Parser extends AbsProtocolParser<DetailAuthorBooksDto> {
    @Override
    public void parse(NetReader netReader, DetailAuthorBooksDto netData) {
        netData.authorId = netReader.readInt64();
        netData.books = ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(netReader);
        netData.bookCount = netReader.readInt();
        netData.actionUrl = netReader.readString();
    }
}
