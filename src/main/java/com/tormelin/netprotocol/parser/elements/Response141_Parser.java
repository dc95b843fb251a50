/*
 * Fills a Response141 body from two skip counters, an array of BookListViewDto, an update interval
 * and a nested UserBookStoreVipVo, read strictly in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response141_Parser extends ResponseParser<ProtocolData.Response141> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response141 response) {
        response.skip = src.readInt();
        response.skipBooks = src.readInt();
        response.bookList = ProtocolParserFactory.createArrayParser(ProtocolData.BookListViewDto.class).parse(src);
        response.nextUpdateTimeSpan = src.readInt();
        // vip is the last field of this body and is read after nextUpdateTimeSpan. Its parser is
        // requested from the factory by class on each call.
        response.vip = (UserBookStoreVipVo) ProtocolParserFactory.createParser(UserBookStoreVipVo.class).parse(src);
    }

}
