/*
 * Reads a 500431 response as three nested values taken one after another from the same NetReader,
 * each through a parser obtained from ProtocolParserFactory by class: ReturnPush first, then
 * SpecialTask, then the value stored in readTimeTask. Each later parser starts where the previous
 * one stopped.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.netprotocol.data.SpecialTask;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * StatusActivity协议解析
 *
 */
public class Response_500431_Parser extends ResponseParser<ProtocolData.Response_500431> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_500431 data) {
        data.returnPush = ProtocolParserFactory.createParser(ReturnPush.class).parse(netReader);
        data.specialTask = ProtocolParserFactory.createParser(SpecialTask.class).parse(netReader);
        data.readTimeTask = ProtocolParserFactory.createParser(Void.class).parse(netReader);
    }
}
