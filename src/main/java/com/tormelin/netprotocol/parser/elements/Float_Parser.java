/*
 * Parses a single float element: the one-argument parse returns the reader's next float boxed as a
 * Float, and object creation and in-place parsing are handed to ProtocolObjectFactory with this
 * parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Float_Parser implements ProtocolParser {

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader netreader, Object object) {
        ProtocolObjectFactory.parseObject(this, netreader, object);
    }

    @Override
    public Float parse(NetReader reader) {
        return reader.readFloat();
    }
}
