/*
 * Fills a Response_5210 by handing the reader to the parser that ProtocolParserFactory creates for
 * Video3TaskInfo, which reads the nested object from the reader's current position.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_5210_Parser extends ResponseParser<ProtocolData.Response_5210> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_5210 entity) {
        // The cast narrows the factory parser's result to the field type; a parser producing
        // another class would throw ClassCastException here.
        entity.video3TaskInfo = (ProtocolData.Video3TaskInfo) ProtocolParserFactory
                .createParser(ProtocolData.Video3TaskInfo.class).parse(netReader);
    }
}
