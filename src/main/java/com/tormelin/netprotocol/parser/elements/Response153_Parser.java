/*
 * Fills a Response153 body with an array of BookListViewDto, the nextUpdateTimeSpan int, a nested
 * VipPageVo and a channelName string, read in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.VipPageVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response153_Parser extends ResponseParser<ProtocolData.Response153> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response153 response) {
        response.bookList = ProtocolParserFactory.createArrayParser(ProtocolData.BookListViewDto.class).parse(src);
        response.nextUpdateTimeSpan = src.readInt();
        // The VipPageVo block sits between the int and channelName, so it must be fully read
        // before channelName.
        response.vip = (VipPageVo) ProtocolParserFactory.createParser(VipPageVo.class).parse(src);
        response.channelName = src.readString();
    }
}
