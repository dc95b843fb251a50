/*
 * Fills a Response156 body with a DetailBookSimplifyInfoDto, a DetailCommentDto and a rewardLink
 * string, decoded in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookSimplifyInfoDto;
import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response156_Parser extends ResponseParser<ProtocolData.Response156> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response156 response) {
        response.bookDetail = (DetailBookSimplifyInfoDto) ProtocolParserFactory.createParser(DetailBookSimplifyInfoDto.class).parse(src);
        // Both nested objects come from single-object factory parsers and are cast to their field
        // types. rewardLink follows them as the final field.
        response.comments = (DetailCommentDto) ProtocolParserFactory.createParser(DetailCommentDto.class).parse(src);
        response.rewardLink = src.readString();
    }
}
