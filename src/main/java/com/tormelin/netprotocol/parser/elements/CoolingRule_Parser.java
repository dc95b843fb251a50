/*
 * Reads a CoolingRule: a flag that is true only when the raw value is 1, followed by a CoolConfig
 * list read through the factory's array parser from the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class CoolingRule_Parser extends AbsProtocolParser<ProtocolData.CoolingRule> {

    @Override
    public void parse(NetReader netReader, ProtocolData.CoolingRule netData) {
        netData.isOpenCooling = netReader.readBool() == 1;
        netData.cfgList = ProtocolParserFactory.createArrayParser(ProtocolData.CoolConfig.class).parse(netReader);
    }
}
