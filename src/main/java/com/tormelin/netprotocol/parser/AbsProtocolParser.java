package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

/**
 * Base for element parsers that only fill an object: the object comes from generateObject() and
 * parse(NetReader, T) reads its fields.
 */
public abstract class AbsProtocolParser<T> implements ProtocolParser<T> {

    @Override
    public T generateObject() {
        return (T) ProtocolObjectFactory.create(this);
    }

    @Override
    public T parse(NetReader netReader) {
        T object = generateObject();
        parse(netReader, object);
        return object;
    }

    @Override
    public abstract void parse(NetReader netReader, T object);
}
