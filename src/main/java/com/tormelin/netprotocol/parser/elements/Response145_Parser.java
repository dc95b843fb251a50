/*
 * Fills a Response145 body with a schemeId, a ChannelDto, an EndChapterBookInfoDto, a bookState
 * int and then four strings, read in that exact order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response145_Parser extends ResponseParser<ProtocolData.Response145> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response145 response) {
        response.schemeId = src.readInt();
        response.channel = (ProtocolData.ChannelDto) ProtocolParserFactory.createParser(ProtocolData.ChannelDto.class).parse(src);
        response.changeBook = (ProtocolData.EndChapterBookInfoDto) ProtocolParserFactory.createParser(ProtocolData.EndChapterBookInfoDto.class).parse(src);
        response.bookState = src.readInt();
        // The four strings have no markers in the stream, so only their position gives their
        // meaning. Reordering these reads would put every value into the wrong field.
        response.bookRemark = src.readString();
        response.commentNdAction = src.readString();
        response.rewardNdAction = src.readString();
        response.shareLink = src.readString();
    }
}
