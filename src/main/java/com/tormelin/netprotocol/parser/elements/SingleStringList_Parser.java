/*
 * Parses a wrapper that holds a single string, implementing the parser interface directly. The
 * no-element entry point builds the wrapper, and both overloads funnel into the typed method,
 * which reads exactly one string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class SingleStringList_Parser implements ProtocolParser {

    @Override
    public ProtocolData.SingleStringList parse(NetReader reader) {
        // SingleStringList is an inner class, so the wrapper is created against the shared
        // ProtocolData instance.
        ProtocolData.SingleStringList element = ProtocolData.getInstance().new SingleStringList();
        parse(reader, element);
        return element;
    }

    @Override
    public void parse(NetReader reader, Object element) {
        // The cast selects the typed overload instead of this one, which avoids self-recursion; an
        // element of any other type throws ClassCastException.
        parse(reader, (ProtocolData.SingleStringList) element);
    }

    public void parse(NetReader reader, ProtocolData.SingleStringList element) {
        element.str = reader.readString();
    }

    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }
}
