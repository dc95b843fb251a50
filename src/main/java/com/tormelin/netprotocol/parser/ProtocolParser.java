/*
 * Contract for reading one value of type T from a NetReader; default object creation and in-place
 * filling both pass this parser to ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

public interface ProtocolParser<T> {

    String TAG = "ProtocolParser";

    default T generateObject() {
        return (T) ProtocolObjectFactory.create(this);
    }

    T parse(NetReader netReader);

    default void parse(NetReader netReader,T data) {
        ProtocolObjectFactory.fill(this, netReader, data);
    }

}
