/*
 * Reads a PortalItem_Style59 one field at a time. Each read takes the next value from the stream,
 * so the order here must match the order of the fields on the wire. The no-argument-target parse
 * builds an instance and delegates to the typed parse, and the Object overload casts and delegates
 * too.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style59_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style59 parse(NetReader netReader) {
        // Built through the ProtocolData singleton because the type is an inner class.
        ProtocolData.PortalItem_Style59 data = ProtocolData.getInstance().new PortalItem_Style59();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style59 data) {
        data.Cover = netReader.readString();
        data.MskImg = netReader.readString();
        data.BookName = netReader.readString();
        data.BookType = netReader.readInt();
        // The tag array comes between BookType and Score and is read by the factory's array parser
        // for PortalItem_Style59_Tag.
        data.Tags = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style59_Tag.class).parse(netReader);
        data.Score = netReader.readString();
        data.ActionUrl = netReader.readString();
    }

    /**
     * Passing any other type throws a ClassCastException.
     */
    @Override
    public void parse(NetReader netReader, Object outData) {
        parse(netReader, (ProtocolData.PortalItem_Style59) outData);
    }
}
