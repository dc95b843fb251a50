/*
 * Reads a status block as a remark string followed by an integer status; both the info and style
 * parsers end with this block.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenStatus_Parser extends AbsProtocolParser<ProtocolData.HalfScreenStatus> {
    @Override
    public void parse(NetReader reader, ProtocolData.HalfScreenStatus actual) {
        actual.remark = reader.readString();
        actual.status = reader.readInt();
    }
}
