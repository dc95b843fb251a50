/*
 * Fills a Response149 body with an AuthorInfo, an array of BookInfoViewDto and a Pagination block,
 * each decoded by a parser from ProtocolParserFactory in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AuthorInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response149_Parser extends ResponseParser<ProtocolData.Response149> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response149 response) {
        response.author = (AuthorInfo) ProtocolParserFactory.createParser(AuthorInfo.class).parse(src);
        response.bookList = ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(src);
        // Pagination is the last block of this body, so it is read after the entire book array has
        // been consumed.
        response.pagination = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(src);
    }
}
