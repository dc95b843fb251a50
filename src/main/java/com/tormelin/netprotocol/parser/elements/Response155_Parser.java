/*
 * Fills a Response155 body with one array of VipSearchBookVo, the only field it reads.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.VipSearchBookVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response155_Parser extends ResponseParser<ProtocolData.Response155> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response155 response) {
        // An array parser for VipSearchBookVo is requested from the factory on each call and
        // consumes every book entry.
        response.books = ProtocolParserFactory.createArrayParser(VipSearchBookVo.class).parse(src);
    }
}
