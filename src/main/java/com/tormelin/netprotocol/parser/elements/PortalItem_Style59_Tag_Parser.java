/*
 * Reads a single string into a PortalItem_Style59_Tag; the Object overload casts and delegates to
 * the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style59_Tag_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style59_Tag parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style59_Tag data = ProtocolData.getInstance().new PortalItem_Style59_Tag();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style59_Tag data) {
        data.Tag = netReader.readString();
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style59_Tag) outData);
    }
}
