/*
 * Fills a Response154 body with one array of VipSearchTabVo, which makes up the whole body.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.VipSearchTabVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response154_Parser extends ResponseParser<ProtocolData.Response154> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response154 response) {
        // The array parser is created for VipSearchTabVo and reads all tab entries from the reader
        // in one call.
        response.tabs = ProtocolParserFactory.createArrayParser(VipSearchTabVo.class).parse(src);
    }
}
