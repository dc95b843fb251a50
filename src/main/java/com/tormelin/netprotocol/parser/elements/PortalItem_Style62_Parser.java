/*
 * Reads a PortalItem_Style62 as an int followed by an array of child entries; the overloads build
 * or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style62_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style62 parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style62 data = ProtocolData.getInstance().new PortalItem_Style62();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style62 data) {
        data.Num = netReader.readInt();
        // The child array is read by the factory's array parser for PortalItem_Style62_Child.
        data.Items = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style62_Child.class).parse(netReader);
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style62) outData);
    }
}
