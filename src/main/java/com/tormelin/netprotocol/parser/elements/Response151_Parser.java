/*
 * Fills a Response151 body with two strings, a nested ChangeBookDto and a sensorsData string, read
 * in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response151_Parser extends ResponseParser<ProtocolData.Response151> {
    @Override
    public void parseResponse(NetReader src, ProtocolData.Response151 response) {
        response.popTitle = src.readString();
        // style is read as a string here, unlike the int style fields in other parsers, so reading
        // an int instead would misalign the stream.
        response.style = src.readString();
        response.bookInfo = (ProtocolData.ChangeBookDto) ProtocolParserFactory.createParser(ProtocolData.ChangeBookDto.class).parse(src);
        response.sensorsData = src.readString();
    }
}
