package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/** The reader's own place on a fans ranking: the fan fields, then the tip for climbing. */
public class CurrentUserFansModel_Parser extends AbsProtocolParser<ProtocolData.CurrentUserFansModel> {

    @Override
    public void parse(NetReader netReader, ProtocolData.CurrentUserFansModel object) {
        object.rank = netReader.readInt();
        object.nick = netReader.readString();
        object.headImg = netReader.readString();
        object.headFrameImg = netReader.readString();
        object.fansPointValue = netReader.readString();
        object.fansLevelImg = netReader.readString();
        object.tip = netReader.readString();
    }
}
