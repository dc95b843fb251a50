package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the answer to a sent message (41000): the server's time of the message (ts, ts2) and its auto-reply.
 */
public class SendMessageResponse_Parser extends ResponseParser<ProtocolData.SendMessageResponse> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.SendMessageResponse data) {
        data.ts = netReader.readString();
        data.ts2 = netReader.readInt64();
        data.autoReplyMsg = ProtocolParserFactory.createParser(MsgInfo.class).parse(netReader);
    }
}
