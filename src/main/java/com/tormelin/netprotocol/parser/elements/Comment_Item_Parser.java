/*
 * Parses a Comment_Item by implementing ProtocolParser directly. The untyped entry points cast or
 * create the object and forward to the typed parse, which reads ten fields in a fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Comment_Item_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        // Object creation is left to ProtocolObjectFactory, keyed by this parser.
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader netReader, Object netData) {
        // The cast makes this call resolve to the typed overload below rather than recursing. An
        // argument that is not a Comment_Item throws ClassCastException.
        parse(netReader,(ProtocolData.Comment_Item) netData);
    }

    @Override
    public ProtocolData.Comment_Item parse(NetReader netReader) {
       // Comment_Item is an inner class, so it needs the ProtocolData singleton as its enclosing
       // instance.
       ProtocolData.Comment_Item netData = (ProtocolData.Comment_Item)ProtocolData.getInstance().new Comment_Item();
       parse(netReader,netData);
        return netData;
    }

    public void parse(NetReader netReader, ProtocolData.Comment_Item netData) {
        netData.headUrl = netReader.readString();
        netData.nick = netReader.readString();
        netData.dateTime = netReader.readString();
        netData.content = netReader.readString();
        netData.commentScore = netReader.readInt();
        netData.CommentTitle = netReader.readString();
        netData.ts = netReader.readInt64();
        netData.commentId = netReader.readInt64();
        netData.senderId = netReader.readInt64();
        netData.isParagraph = netReader.readInt();
    }
}
