/*
 * Reads an error-type entry as a 64-bit id followed by its name string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ErrorType_Parser extends AbsProtocolParser<ProtocolData.ErrorType> {
    @Override
    public void parse(NetReader netReader, ProtocolData.ErrorType obj) {
        // Here the id comes before the name, while EvaluateTag_Parser reads its name first.
        obj.id = netReader.readInt64();
        obj.errorTypeName = netReader.readString();
    }
}
