/*
 * Fills a CoolConfig with two ints read in order, watchNum and then interval. CoolingRule reads a
 * list of these as its cfgList.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class CoolConfig_Parser extends AbsProtocolParser<ProtocolData.CoolConfig> {

    @Override
    public void parse(NetReader netReader, ProtocolData.CoolConfig netData) {
        netData.watchNum = netReader.readInt();
        netData.interval = netReader.readInt();
    }
}
