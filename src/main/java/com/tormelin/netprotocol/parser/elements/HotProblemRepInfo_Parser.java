package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/** A frequent question of the feedback screen (41005): its red notice, its text. */
public class HotProblemRepInfo_Parser extends AbsProtocolParser<ProtocolData.HotProblemRepInfo> {
    @Override
    public void parse(NetReader netReader, ProtocolData.HotProblemRepInfo data) {
        data.isRedNotice = netReader.readBool() == 1;
        data.name = netReader.readString();
    }
}
