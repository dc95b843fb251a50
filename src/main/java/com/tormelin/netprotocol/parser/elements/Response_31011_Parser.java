/*
 * Reads a Response_31011: a counted list of chapter items, then pagination data from a
 * factory-made parser, then an md5 string. Each chapter item has an index, id, name, size, URL, a
 * new-flag, a duration and two dimensions. All reads are sequential, so their order defines the
 * layout the data must follow.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_31011_Parser extends ResponseParser<ProtocolData.Response_31011> {

    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_31011 response) {
        response.chapterList = new java.util.ArrayList<>();
        int len__ = reader.readInt();
        for (int i = 0; i < len__; i++) {
            ProtocolData.Response_31011_Item data__ = ProtocolData.getInstance().new Response_31011_Item();
            reader.recordBegin();
            data__.chapterIndex = reader.readInt64();
            data__.chapterId = reader.readInt64();
            data__.chapterName = reader.readString();
            data__.size = reader.readString();
            data__.url = reader.readString();
            // The result of readBool is compared with 1, so any other value, including 0, becomes
            // false.
            data__.hasShowNew = reader.readBool() == 1;
            data__.duration = reader.readInt64();
            data__.width = reader.readInt();
            data__.height = reader.readInt();
            reader.recordEnd();
            response.chapterList.add(i, data__);
        }
        // The pagination parser reads from this same reader and consumes its own fields before md5
        // is read.
        response.pageInfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
        response.md5 = reader.readString();
    }
}
