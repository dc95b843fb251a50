/*
 * Reads a 3728 response as three plain fields in wire order: a cancel link string followed by two
 * int switch values, shop first and settings second.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 获取功能开关
 *
 */
public class Response_3728_Parser extends ResponseParser<ProtocolData.Response_3728> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3728 data) {

        data.cancelLink = netReader.readString();
        data.shopSwitch = netReader.readInt();
        data.settingSwitch = netReader.readInt();
    }
}
