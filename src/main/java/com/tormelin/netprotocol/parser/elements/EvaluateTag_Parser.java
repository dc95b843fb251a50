/*
 * Reads an evaluation tag as a name string followed by a 64-bit id. Reversing these two reads
 * would misalign the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class EvaluateTag_Parser extends AbsProtocolParser<ProtocolData.EvaluateTag> {
    @Override
    public void parse(NetReader netReader, ProtocolData.EvaluateTag obj) {
        obj.name = netReader.readString();
        obj.id = netReader.readInt64();
    }
}
