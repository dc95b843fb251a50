package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the messages waiting on the server (3011) that PushNotificationManager stores for the message center.
 */
public class Response_3011_Parser extends ResponseParser<ProtocolData.Response_3011> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3011 data) {
        data.msgList = ProtocolParserFactory.createArrayParser(MsgInfo.class).parse(netReader);
    }
}
