package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

public interface ProtocolParser<T> {

    String TAG = "ProtocolParser";

    /**
     * Creates an empty instance to be filled by the two-argument parse.
     */
    T generateObject();

    /**
     * Reads one value from the stream and returns it.
     */
    T parse(NetReader netReader);

    /**
     * Fills an existing instance from the stream.
     */
    void parse(NetReader netReader,T data);

}
