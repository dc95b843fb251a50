/*
 * Reads a PortalItem_Style63_Item as two strings, the title and then the link; the overloads build
 * or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style63_Item_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style63_Item parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style63_Item data = ProtocolData.getInstance().new PortalItem_Style63_Item();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style63_Item data) {
        data.title = netReader.readString();
        data.link = netReader.readString();
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style63_Item) outData);
    }
}
