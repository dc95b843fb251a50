/*
 * Reads a CommentReplyItem as four consecutive strings from the NetReader: sender name, content,
 * target name and reply link, in that fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CommentReplyItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class CommentReplyItem_Parser extends AbsProtocolParser<CommentReplyItem> {

    @Override
    public void parse(NetReader netReader, CommentReplyItem netData) {
        netData.senderName = netReader.readString();
        netData.content = netReader.readString();
        netData.toName = netReader.readString();
        netData.replyHref = netReader.readString();
    }
}
