/*
 * Reads an end-of-chapter list header. It shares DetailListHeaderInfoDto_Parser's opening id,
 * title, list type and style. It then adds an int countDown before rows and columns, and leaves
 * out the button text and icon, so the two header layouts differ.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class EndChapterBookListHeaderInfoDto_Parser extends AbsProtocolParser<ProtocolData.EndChapterBookListHeaderInfoDto> {
    @Override
    public void parse(NetReader netReader, ProtocolData.EndChapterBookListHeaderInfoDto obj) {
        obj.id = netReader.readInt();
        obj.title = netReader.readString();
        obj.listType = netReader.readInt();
        obj.style = netReader.readString();
        obj.countDown = netReader.readInt();
        obj.rows = netReader.readInt();
        obj.columns = netReader.readInt();
        obj.trackPosition = netReader.readString();
        obj.sensorsData = netReader.readString();
    }
}
