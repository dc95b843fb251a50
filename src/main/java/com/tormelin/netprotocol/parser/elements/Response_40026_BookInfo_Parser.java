/*
 * Parses the book-info record of a 40026 response by implementing ProtocolParser directly, reading
 * a 64-bit id, six strings, one int and five more strings in order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Response_40026_BookInfo_Parser implements ProtocolParser {

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.create(this);
    }

    @Override
    public void parse(NetReader netReader, Object data) {
        // The cast selects the typed overload below instead of re-entering this method; a data
        // object of another type makes the cast throw ClassCastException.
        parse(netReader, (ProtocolData.Response_40026_BookInfo) data);
    }

    @Override
    public ProtocolData.Response_40026_BookInfo parse(NetReader netReader) {
        // Response_40026_BookInfo is an inner class of ProtocolData, so a fresh one is created
        // through ProtocolData.getInstance() and then filled by the typed overload.
        ProtocolData.Response_40026_BookInfo data = ProtocolData.getInstance().new Response_40026_BookInfo();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.Response_40026_BookInfo data) {

        data.bookId = netReader.readInt64();
        data.bookName = netReader.readString();
        data.authorName = netReader.readString();
        data.imgUrl = netReader.readString();
        data.introduce = netReader.readString();
        data.readOnlineHref = netReader.readString();
        data.restypecaption = netReader.readString();
        data.sameAuthor = netReader.readInt();
        data.extMsg = netReader.readString();
        data.cName = netReader.readString();
        data.isFull = netReader.readString();
        data.firstChapterUrl = netReader.readString();
        data.chapterName = netReader.readString();
    }
}
