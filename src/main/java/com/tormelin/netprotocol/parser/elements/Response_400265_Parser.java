/*
 * Reads a 400265 response: a TagChargeInfoDto through the factory parser, then two flags and two
 * buy-now strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 新增充值页DTO数据返回
 *
 */
public class Response_400265_Parser extends ResponseParser<ProtocolData.Response_400265> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_400265 data) {
        data.tagChargeInfo = ProtocolParserFactory.createParser(TagChargeInfoDto.class).parse(netReader);
        // Each flag is true only when readBool returns exactly 1; any other value reads as false.
        data.isShow = netReader.readBool() == 1;
        data.hasBuyNow = netReader.readBool() == 1;
        data.buyNowSensorsData = netReader.readString();
        data.buyNowPayLink = netReader.readString();
    }
}
