/*
 * Fills a ProtocolData.AdmobAdDto from a unit ID, ad type, show type, numeric ID, show style,
 * scene ID and keyword, read in that fixed order; reordering any read misaligns every read after
 * it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdmobAdDto_Parser extends AbsProtocolParser<ProtocolData.AdmobAdDto> {
    @Override
    public void parse(NetReader netReader, ProtocolData.AdmobAdDto data) {
        data.unitID=netReader.readString();
        data.adType=netReader.readInt();
        data.adShowType=netReader.readInt();
        data.id=netReader.readInt();
        data.showStyle=netReader.readInt();
        data.toponsceneid = netReader.readString();
        data.maxKeyWord = netReader.readString();
    }
}
