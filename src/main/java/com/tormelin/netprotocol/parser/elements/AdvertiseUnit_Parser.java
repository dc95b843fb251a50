/*
 * Reads an advertising unit into ProtocolData.AdvertiseUnit: an ID string, the SDK type, the ad
 * type, a float ratio, a position and a close region.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdvertiseUnit_Parser extends AbsProtocolParser<ProtocolData.AdvertiseUnit> {
    @Override
    public ProtocolData.AdvertiseUnit generateObject() {
        // The qualified new shows AdvertiseUnit is an inner class of ProtocolData, so creating one
        // needs the instance from getInstance.
        return ProtocolData.getInstance().new AdvertiseUnit();
    }

    @Override
    public void parse(NetReader netReader, ProtocolData.AdvertiseUnit data) {
        data.gdsId=netReader.readString();
        data.adsdkType=netReader.readInt();
        data.adType=netReader.readInt();
        data.ratio=netReader.readFloat();
        data.adPos = netReader.readInt();
        data.closeRegion = netReader.readInt();
    }
}
