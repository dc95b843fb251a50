/*
 * Reads a 40053 response as a list of Response_40053_Item entries from the factory's array parser,
 * followed by one sensors data string that is read only after the list has consumed its bytes.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * [40053] 阅读页福利入口信息
 *
 */
public class Response_40053_Parser extends ResponseParser<ProtocolData.Response_40053> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40053 data) {


        data.words = ProtocolParserFactory.<Response_40053_Item>createArrayParser(Response_40053_Item.class).parse(netReader);
        data.sensorsData = netReader.readString();
    }
}
