/*
 * Parses a bare double. parse(NetReader) reads one double and boxes it as a Double. The generic
 * generateObject and parse(NetReader, Object) hooks pass this parser on to ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Double_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.generateObject(this);
    }
    @Override
    public void parse(NetReader netReader, Object object) {
        ProtocolObjectFactory.parse(this, netReader, object);
    }

    @Override
    public Double parse(NetReader netReader) {
        return netReader.readDouble();
    }
}
