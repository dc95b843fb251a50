/*
 * Reads one half-screen model as an integer style followed by a nested style block parsed by the
 * factory's style parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class HalfScreenModel_Parser extends AbsProtocolParser<ProtocolData.HalfScreenModel> {
    @Override
    public void parse(NetReader reader, ProtocolData.HalfScreenModel actual) {
        actual.style = reader.readInt();
        // The nested block is read right after the style integer whatever its value; nothing here
        // branches on style.
        actual.data = (ProtocolData.HalfScreenStyle) ProtocolParserFactory.createParser(ProtocolData.HalfScreenStyle.class).parse(reader);
    }
}
