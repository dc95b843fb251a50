/*
 * Reads ad info into ProtocolData.AdmobInfo: an ID string, the SDK type, the ad type and a float
 * ratio, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdmobInfo_Parser extends AbsProtocolParser<ProtocolData.AdmobInfo> {

    @Override
    public ProtocolData.AdmobInfo generateObject() {
        // The qualified new shows AdmobInfo is an inner class, so it needs the enclosing
        // ProtocolData instance.
        return ProtocolData.getInstance().new AdmobInfo();
    }

    @Override
    public void parse(NetReader netReader, ProtocolData.AdmobInfo data) {
        data.adId=netReader.readString();
        data.adSdkType=netReader.readInt();
        data.adType=netReader.readInt();
        data.ratio=netReader.readFloat();
    }

}
