/*
 * Reads a PortalItem_Style5 from the stream as ten scalar fields, then an image array, then two
 * more strings. The position of every read is fixed by the wire layout, so adding or reordering a
 * read shifts every field after it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style5_Parser
        implements ProtocolParser {

    @Override
    public ProtocolData.PortalItem_Style5 parse(NetReader netReader) {
        // The type is an inner class, so the instance is created through the ProtocolData
        // singleton.
        ProtocolData.PortalItem_Style5 data = ProtocolData.getInstance().new PortalItem_Style5();
        parse(netReader, data);
        return data;
    }

    public void parse(NetReader netReader, ProtocolData.PortalItem_Style5 data) {
        data.title = netReader.readString();
        data.subTitle = netReader.readString();
        data.introduce = netReader.readString();
        data.innerHtml = netReader.readString();
        data.maxRows = netReader.readInt();
        data.iD = netReader.readString();
        data.href = netReader.readString();
        data.voiceTitle = netReader.readString();
        data.voiceAddress = netReader.readString();
        data.voiceLong = netReader.readString();
        // The image array sits between voiceLong and ReadUrl and is read by the factory's array
        // parser for PortalItem_Style5_Img.
        data.IntroceImg = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style5_Img.class).parse(netReader);
        data.ReadUrl = netReader.readString();
        data.ShareLink = netReader.readString();
    }

    @Override
    public void parse(NetReader netReader, Object outData) {
        // An argument of another type throws a ClassCastException.
        parse(netReader, (ProtocolData.PortalItem_Style5) outData);
    }
}
