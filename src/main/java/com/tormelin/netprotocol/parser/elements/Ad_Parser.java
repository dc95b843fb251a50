/*
 * Fills a ProtocolData.Ad from seven reads in a row: an ID string, two ints, a string, a flag, a
 * string and another flag; each flag is true only when the value read is 1.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Ad_Parser extends AbsProtocolParser<ProtocolData.Ad> {
    @Override
    public void parse(NetReader netReader, ProtocolData.Ad data) {
        data.id=netReader.readString();
        data.adSdkType=netReader.readInt();
        data.adType=netReader.readInt();
        data.toponsceneid = netReader.readString();
        data.notReleaseFilter = netReader.readBool()==1;
        data.maxKeyWord = netReader.readString();
        data.needAdPreloadReport = netReader.readBool()==1;
    }
}
