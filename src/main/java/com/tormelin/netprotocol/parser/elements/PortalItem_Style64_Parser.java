/*
 * Reads a PortalItem_Style64 as a title followed by a counted list of icon entries; the overloads
 * build or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

import java.util.ArrayList;

public class PortalItem_Style64_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style64 parse(NetReader netReader) {
        ProtocolData.PortalItem_Style64 data = ProtocolData.getInstance().new PortalItem_Style64();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style64 data) {
        data.title = netReader.readString();
        data.jumIcons = new ArrayList<ProtocolData.Style64_JumIcon>();
        // The count is read before the loop; zero or a negative count leaves jumIcons empty.
        int size =  netReader.readInt();
        for (int i = 0; i < size; ++i) {
            ProtocolData.Style64_JumIcon icon = ProtocolData.getInstance().new Style64_JumIcon();
            // Each icon is wrapped in recordBegin and recordEnd and reads the icon and then the
            // url.
            netReader.recordBegin();
            icon.icon = netReader.readString();
            icon.url = netReader.readString();
            netReader.recordEnd();
            data.jumIcons.add(i, icon);
        }
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style64) outData);
    }
}
