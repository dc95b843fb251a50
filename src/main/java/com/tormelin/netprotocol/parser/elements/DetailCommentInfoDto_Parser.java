/*
 * Reads one comment entry: sender details, counters, a support flag, nested reply and icon lists,
 * and trailing strings, ending with an int paragraph marker. Replies and icons go through
 * ProtocolParserFactory array parsers for CommentReplyItem and String on the same reader, so their
 * encoded lengths decide where the remaining fields start.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CommentReplyItem;
import com.tormelin.netprotocol.data.DetailCommentInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class DetailCommentInfoDto_Parser extends AbsProtocolParser<DetailCommentInfoDto> {
    @Override
    public void parse(NetReader netReader, DetailCommentInfoDto obj) {
        obj.commentId = netReader.readInt64();
        obj.senderName = netReader.readString();
        obj.headUrl = netReader.readString();
        obj.headFrameUrl = netReader.readString();
        obj.content = netReader.readString();
        obj.score = netReader.readInt();
        obj.sendTime = netReader.readString();
        obj.supportNum = netReader.readInt();
        obj.commentNum = netReader.readInt();
        // hasSupport is true only when the value read equals exactly 1; 0 or any other value gives
        // false.
        obj.hasSupport = netReader.readBool() == 1;
        obj.replyList = ProtocolParserFactory.createArrayParser(CommentReplyItem.class).parse(netReader);
        obj.supportList = netReader.readString();
        obj.senderNameHref = netReader.readString();
        obj.iconList = ProtocolParserFactory.createArrayParser(String.class).parse(netReader);
        obj.href = netReader.readString();
        obj.chapterName = netReader.readString();
        // isParagraph is kept as the raw int and is not turned into a boolean like hasSupport.
        obj.isParagraph = netReader.readInt();
    }
}
