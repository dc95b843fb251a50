/*
 * Fills a ClassifyInfoDto with four strings read in order: title, img, imgBlack and href. Swapping
 * two of the reads swaps their values without any error.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ClassifyInfoDto_Parser extends AbsProtocolParser<ProtocolData.ClassifyInfoDto> {

    @Override
    public void parse(NetReader netReader, ProtocolData.ClassifyInfoDto netData) {
        netData.title = netReader.readString();
        netData.img = netReader.readString();
        netData.imgBlack = netReader.readString();
        netData.href = netReader.readString();
    }
}
