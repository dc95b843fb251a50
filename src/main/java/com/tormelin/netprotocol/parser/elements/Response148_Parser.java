/*
 * Fills a Response148 body with two ints, a DetailBookInfoDto, an array of DetailListViewDto, a
 * DetailNavigationDto and a trailing sensorsData string. The nested parts are decoded by parsers
 * fetched from ProtocolParserFactory, and each read continues where the previous one stopped.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookInfoDto;
import com.tormelin.netprotocol.data.DetailListViewDto;
import com.tormelin.netprotocol.data.DetailNavigationDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response148_Parser extends ResponseParser<ProtocolData.Response148> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response148 response) {
        response.schemeId = src.readInt();
        response.channelId = src.readInt();
        response.bookDetail = (DetailBookInfoDto) ProtocolParserFactory.createParser(DetailBookInfoDto.class).parse(src);
        // lists uses the array parser, while bookDetail and navigation use single-object parsers
        // with a cast.
        response.lists = ProtocolParserFactory.createArrayParser(DetailListViewDto.class).parse(src);
        response.navigation = (DetailNavigationDto) ProtocolParserFactory.createParser(DetailNavigationDto.class).parse(src);
        response.sensorsData = src.readString();
    }
}
