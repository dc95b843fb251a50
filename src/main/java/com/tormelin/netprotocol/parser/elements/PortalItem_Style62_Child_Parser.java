/*
 * Reads a PortalItem_Style62_Child as two strings, the image and then the link; the overloads
 * build or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style62_Child_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style62_Child parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style62_Child data = ProtocolData.getInstance().new PortalItem_Style62_Child();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style62_Child data) {
        data.Img = netReader.readString();
        data.Href = netReader.readString();
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style62_Child) outData);
    }
}
