/*
 * Reads a reduced book-detail record. The id, title, author, image and introduction are read
 * directly. Then the tag list, market info and reward sections are passed, in that order, to
 * parsers from the factory that share the same reader. These are the same nested DetailTagInfoDto,
 * DetailBookMarketInfoDto and BookRewardDto types that the full detail record parses, so changing
 * their layouts affects both records.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookRewardDto;
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class DetailBookSimplifyInfoDto_Parser extends AbsProtocolParser<DetailBookSimplifyInfoDto> {
    private final boolean DEBUG = false;

    @Override
    public void parse(NetReader reader, DetailBookSimplifyInfoDto obj) {
        obj.bookId = reader.readInt64();
        obj.title = reader.readString();
        obj.author = reader.readString();
        obj.img = reader.readString();
        obj.introduce = reader.readString();
        obj.tags = ProtocolParserFactory.createArrayParser(DetailTagInfoDto.class).parse(reader);
        obj.marketInfo = ProtocolParserFactory.createParser(DetailBookMarketInfoDto.class).parse(reader);
        obj.bookReward = ProtocolParserFactory.createParser(BookRewardDto.class).parse(reader);
    }
}
