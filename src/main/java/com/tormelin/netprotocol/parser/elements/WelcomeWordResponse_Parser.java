package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the feedback screen's welcome word (41006): whether customer service is online, the welcome word and the
 * customer service's word.
 */
public class WelcomeWordResponse_Parser extends ResponseParser<ProtocolData.WelcomeWordResponse> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.WelcomeWordResponse data) {
        data.isOnCustomerService = netReader.readBool() == 1;
        data.word = netReader.readString();
        data.customerServiceWord = netReader.readString();
    }
}
