/*
 * Reads a detail-page list section without reading any primitives itself. Every field goes to a
 * parser from ProtocolParserFactory: the header, the comment block, a book array, the author's
 * books, the first chapter and the fan list, in that order on the shared reader. Only books is
 * read as an array; every other section is a single nested object. The byte layout of the section
 * is therefore set entirely by these nested parsers, taken one after another.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailAuthorBooksDto;
import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.data.DetailFirstChapterDto;
import com.tormelin.netprotocol.data.DetailListHeaderInfoDto;
import com.tormelin.netprotocol.data.DetailListViewDto;
import com.tormelin.netprotocol.data.FanListDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class DetailListViewDto_Parser extends AbsProtocolParser<DetailListViewDto> {

    @Override
    public void parse(NetReader netReader, DetailListViewDto obj) {
        obj.header = ProtocolParserFactory.createParser(DetailListHeaderInfoDto.class).parse(netReader);
        obj.comments = ProtocolParserFactory.createParser(DetailCommentDto.class).parse(netReader);
        obj.books = ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(netReader);
        obj.authorBooks = ProtocolParserFactory.createParser(DetailAuthorBooksDto.class).parse(netReader);
        obj.firstChapter = ProtocolParserFactory.createParser(DetailFirstChapterDto.class).parse(netReader);
        obj.fanList = ProtocolParserFactory.createParser(FanListDto.class).parse(netReader);
    }
}
