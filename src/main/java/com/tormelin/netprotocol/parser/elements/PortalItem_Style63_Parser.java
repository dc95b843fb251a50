/*
 * Reads a PortalItem_Style63 as an icon URL followed by an array of items; the overloads build or
 * cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style63_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style63 parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style63 data = ProtocolData.getInstance().new PortalItem_Style63();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style63 data) {
        data.iconUrl = netReader.readString();
        // The item array is read by the factory's array parser for PortalItem_Style63_Item.
        data.items = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style63_Item.class).parse(netReader);
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style63) outData);
    }
}
