/*
 * Reads a PortalItem_Style5_Img as two strings, the image and then the large image; the overloads
 * build or cast the target and delegate.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style5_Img_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style5_Img parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style5_Img data = ProtocolData.getInstance().new PortalItem_Style5_Img();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style5_Img data) {
        data.Img = netReader.readString();
        data.BigImg = netReader.readString();
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style5_Img) outData);
    }
}
