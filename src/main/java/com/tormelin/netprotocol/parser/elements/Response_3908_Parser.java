/*
 * Reads a 3908 response consisting of one BatteryCompartmentDto, decoded by the parser
 * ProtocolParserFactory supplies for that class; the nested parser consumes all of its fields from
 * the shared NetReader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 电池仓排序
 */

public class Response_3908_Parser extends ResponseParser<ProtocolData.Response_3908> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3908 data) {
        data.batteryCompartment = ProtocolParserFactory.createParser(BatteryCompartmentDto.class).parse(netReader);
    }
}
