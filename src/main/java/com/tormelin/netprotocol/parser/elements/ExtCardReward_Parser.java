/*
 * Reads an extra card reward as two consecutive strings, its name followed by its image URL, into
 * the object passed in.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ExtCardReward_Parser extends AbsProtocolParser<ProtocolData.ExtCardReward> {


    @Override
    public void parse(NetReader netReader, ProtocolData.ExtCardReward type) {
        type.name = netReader.readString();
        type.imgUrl = netReader.readString();
    }
}
