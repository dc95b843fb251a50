/*
 * Reads a PortalItem_Style66 as a counted list of tag entries, each read as four strings; the
 * overloads build or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

import java.util.ArrayList;

public class PortalItem_Style66_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style66 parse(NetReader netReader) {
        ProtocolData.PortalItem_Style66 data = ProtocolData.getInstance().new PortalItem_Style66();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style66 data) {
        data.list = new ArrayList<ProtocolData.Style66Item>();
        // The count is read before the loop; zero or a negative count leaves list empty.
        int size =  netReader.readInt();
        for (int i = 0; i < size; ++i) {
            ProtocolData.Style66Item style66Item = ProtocolData.getInstance().new Style66Item();
            // Each entry is wrapped in recordBegin and recordEnd and reads name, link, colour and
            // text colour, in that order.
            netReader.recordBegin();
            style66Item.tagName = netReader.readString();
            style66Item.tagLink = netReader.readString();
            style66Item.tagColor = netReader.readString();
            style66Item.tagTextColor = netReader.readString();
            netReader.recordEnd();
            data.list.add(i, style66Item);
        }
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style66) outData);
    }
}
