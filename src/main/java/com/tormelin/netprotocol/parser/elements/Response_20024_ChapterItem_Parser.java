/*
 * Parses one chapter entry made of three 64-bit integers: index, chapter id and size. The untyped
 * overloads required by ProtocolParser either cast a supplied target or build a new inner-class
 * instance via ProtocolData.getInstance(), then forward to the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;

public class Response_20024_ChapterItem_Parser implements com.tormelin.netprotocol.parser.ProtocolParser {

    @Override
    public Object generateObject() {
        return com.tormelin.netprotocol.parser.ProtocolObjectFactory
                .createObject(this);
    }

    @Override
    public void parse(NetReader netReader, Object target) {
        parse(netReader, (ProtocolData.Response_20024_ChapterItem) target);
    }

    @Override
    public ProtocolData.Response_20024_ChapterItem parse(NetReader netReader) {
        // A new entry is created on every call, so each call returns its own object.
        ProtocolData.Response_20024_ChapterItem obj = ProtocolData.getInstance().new Response_20024_ChapterItem();
        parse(netReader, obj);
        return obj;
    }

    public void parse(NetReader netReader, ProtocolData.Response_20024_ChapterItem obj) {

        obj.index = netReader.readInt64();
        obj.chapterId = netReader.readInt64();
        obj.size = netReader.readInt64();
    }
}
