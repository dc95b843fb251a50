/*
 * Fills a change record with four ints read in order (schemeId, channelId, listId, currentIndx),
 * and that order must match the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ChangeDto_Parser extends AbsProtocolParser<ProtocolData.ChangeDto>{

    @Override
    public void parse(NetReader reader, ProtocolData.ChangeDto target) {
        target.schemeId = reader.readInt();
        target.channelId = reader.readInt();
        target.listId = reader.readInt();
        target.currentIndx = reader.readInt();
    }
}
