/*
 * Parser for a bare integer element: typed parsing returns the reader's next integer as an
 * Integer, while object creation and in-place parsing go through ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Integer_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader reader, Object inOut) {
        ProtocolObjectFactory.parseInto(this, reader, inOut);
    }

    @Override
    public Integer parse(NetReader reader) {
        return reader.readInt();
    }
}
