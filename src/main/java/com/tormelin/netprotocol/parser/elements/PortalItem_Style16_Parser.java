/*
 * Fills a PortalItem_Style16 from the reader in a fixed order: id, link and record count, then a
 * counted list of children.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

import java.util.ArrayList;

public class PortalItem_Style16_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style16> {

    @Override
    public void parse(NetReader reader, ProtocolData.PortalItem_Style16 data) {
        data.iD = reader.readString();
        data.href = reader.readString();
        data.recordCount = reader.readInt();
        data.childList = new ArrayList<ProtocolData.PortalItem_Style16_Child>();
        // The count is read first; zero or a negative count leaves childList empty. Each child is
        // wrapped in recordBegin and recordEnd and reads title, href, isPrivate and headFrameUrl,
        // in that order.
        int size = reader.readInt();
        for (int i = 0; i < size; i++) {
            ProtocolData.PortalItem_Style16_Child child = new ProtocolData.PortalItem_Style16_Child();
            reader.recordBegin();
            child.title = reader.readString();
            child.href = reader.readString();
            child.isPrivate = reader.readInt();
            child.headFrameUrl = reader.readString();
            reader.recordEnd();
            data.childList.add(i, child);
        }
    }

}
