/*
 * Handles bare strings. parse returns the reader's next string directly, with no wrapper object,
 * while object creation and in-place parsing are delegated to the shared object factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class String_Parser
        implements ProtocolParser {
    @Override
    public String parse(NetReader netReader) {
        return netReader.readString();
    }

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader reader, Object element) {
        ProtocolObjectFactory.parseObject(this, reader, element);
    }
}
