/*
 * Parser for a bare long element: typed parsing returns the reader's next 64-bit integer, while
 * object creation and untyped parsing go through ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Long_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader reader, Object inOut) {
        ProtocolObjectFactory.parseInto(this, reader, inOut);
    }

    @Override
    public Long parse(NetReader reader) {
        return reader.readInt64();
    }
}
