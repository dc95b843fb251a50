/*
 * Decodes corner-mark styling into a CornerMarkDto: text, day and night background and foreground
 * colors, a float opacity, day and night background images, an int type and an end background
 * color, in that wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 角标信息
 */
public class CornerMarkDto_Parser extends AbsProtocolParser<ProtocolData.CornerMarkDto> {

    @Override
    public void parse(NetReader netReader, ProtocolData.CornerMarkDto netData) {
        netData.text = netReader.readString();
        netData.backColor = netReader.readString();
        netData.foreColor = netReader.readString();
        netData.backColorNight = netReader.readString();
        netData.foreColorNight = netReader.readString();
        // This is the record's only float, and it sits between the color strings and the image
        // strings.
        netData.backOpacity = netReader.readFloat();
        netData.backImg = netReader.readString();
        netData.backImgNight = netReader.readString();
        netData.cornerMarkType = netReader.readInt();
        netData.endBackColor = netReader.readString();
    }
}
