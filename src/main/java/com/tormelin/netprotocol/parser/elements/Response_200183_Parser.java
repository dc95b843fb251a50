/*
 * Reads a record status integer followed by a refresh flag, where only a flag value of 1 becomes
 * true; the two reads must stay in this order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_200183_Parser extends ResponseParser<ProtocolData.Response_200183> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_200183 obj) {

        obj.recordStatus = netReader.readInt();
        obj.refreshData = netReader.readBool() == 1;
    }
}
