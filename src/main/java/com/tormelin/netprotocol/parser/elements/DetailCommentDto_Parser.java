/*
 * Reads a comment section: a 64-bit total count, then comment entries through the factory's array
 * parser for DetailCommentInfoDto, then a hint string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.data.DetailCommentInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class DetailCommentDto_Parser extends AbsProtocolParser<DetailCommentDto> {
    @Override
    public void parse(NetReader netReader, DetailCommentDto obj) {
        // The count is read separately from the list, so it can differ from comments.size().
        obj.commentCount = netReader.readInt64();
        obj.comments = ProtocolParserFactory.createArrayParser(DetailCommentInfoDto.class).parse(netReader);
        obj.commentHint = netReader.readString();
    }
}
