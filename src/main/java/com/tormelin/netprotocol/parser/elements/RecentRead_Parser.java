/*
 * Reads a RecentRead record as three strings followed by a 64-bit id. It either fills a given
 * instance or creates a new one and then fills it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class RecentRead_Parser implements ProtocolParser {

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.create(this);
    }

    @Override
    public void parse(NetReader src, Object dst) {
        // The cast throws ClassCastException if dst is not a RecentRead.
        parse(src, (ProtocolData.RecentRead) dst);
    }

    @Override
    public ProtocolData.RecentRead parse(NetReader src) {
        // RecentRead is an inner class, so it needs an enclosing ProtocolData instance to be
        // constructed.
        ProtocolData.RecentRead item = ProtocolData.getInstance().new RecentRead();
        parse(src, item);
        return item;
    }

    public void parse(NetReader src, ProtocolData.RecentRead item) {
        item.bookName = src.readString();
        item.coverUrl = src.readString();
        item.href = src.readString();
        item.bookId = src.readInt64();
    }
}
