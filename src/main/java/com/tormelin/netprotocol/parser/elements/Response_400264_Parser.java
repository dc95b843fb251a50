/*
 * Reads a 400264 response as a CardInfo decoded by the factory's parser for that class, then the
 * pay source string; the string is read only after the card parser has consumed all of its fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 激励视频信息返回
 *
 */
public class Response_400264_Parser extends ResponseParser<ProtocolData.Response_400264> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_400264 data) {
        data.card = ProtocolParserFactory.createParser(CardInfo.class).parse(netReader);
        data.paySource = netReader.readString();
    }
}
