/*
 * Reads a channel entry: a 64-bit channelId, a channelType int and three strings. Afterwards it
 * derives isVIP from the type.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ChannelDto_Parser extends AbsProtocolParser<ProtocolData.ChannelDto> {
    @Override
    public void parse(NetReader reader, ProtocolData.ChannelDto target) {
        target.channelId = reader.readInt64();
        target.channelType = reader.readInt();
        target.title = reader.readString();
        target.trackPosition = reader.readString();
        target.extData = reader.readString();
        // Only channelType 6 sets isVIP; for any other type, e.g. 5, the field is left untouched.
        if (target.channelType == 6) {
            target.isVIP = true;
        }
    }
}
