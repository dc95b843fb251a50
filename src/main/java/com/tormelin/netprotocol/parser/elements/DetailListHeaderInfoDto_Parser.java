/*
 * Reads a detail-page list header. The fields are an int id, a title, an int list type, a style
 * string, int row and column counts, and then the tracking position, button text, button icon and
 * sensors data strings, all in this fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailListHeaderInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DetailListHeaderInfoDto_Parser extends AbsProtocolParser<DetailListHeaderInfoDto> {
    @Override
    public void parse(NetReader netReader, DetailListHeaderInfoDto obj) {
        obj.id = netReader.readInt();
        obj.title = netReader.readString();
        obj.listType = netReader.readInt();
        obj.style = netReader.readString();
        obj.rows = netReader.readInt();
        obj.columns = netReader.readInt();
        obj.trackPosition = netReader.readString();
        obj.buttonText = netReader.readString();
        obj.buttonIcon = netReader.readString();
        obj.sensorsData = netReader.readString();
    }
}
