/*
 * Wraps an element parser so that one embedded value is read only when the stream marks it as
 * present. It first reads an int block index. When that index is positive, the wrapped parser runs
 * between recordBegin and recordEnd; otherwise null is returned and nothing more is read.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

import app.util.core.ErrorLogger;

public class ProtocolSingleParser<K> implements ProtocolParser<K> {
    private final ProtocolParser<K> protocolParser;

    public ProtocolSingleParser(ProtocolParser<K> protocolParser) {
        this.protocolParser = protocolParser;
    }

    @Override
    public K generateObject() {
        return (K) ProtocolObjectFactory.create(this);
    }

    @Override
    public K parse(NetReader netReader){
        int dataBlockIndex = netReader.readInt();
        K data=null;
        if (dataBlockIndex > 0)
        try {
            netReader.recordBegin();
            try {
                data = protocolParser.parse(netReader);
            } finally {
                netReader.recordEnd();
            }
        } catch (Exception e) {
            // A parse failure is logged and gives null instead of propagating, so the caller
            // carries on with its next read.
            ErrorLogger.log(e);
        }

        return data;
    }

    @Override
    public void parse(NetReader netReader, K data){
        // In-place filling skips the block index and the record bracket and calls the wrapped
        // parser directly.
        protocolParser.parse(netReader,data);
    }

}
