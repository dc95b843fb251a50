/*
 * Fills a DelAdInfo: a show flag that is true only for a raw value of 1, then the URL, remark and
 * detail strings, read in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DelAdInfo_Parser extends AbsProtocolParser<ProtocolData.DelAdInfo> {

    @Override
    public void parse(NetReader netReader, ProtocolData.DelAdInfo netData) {
        netData.isShowDelAd = netReader.readBool() == 1;
        netData.delAdUrl = netReader.readString();
        netData.delAdRemark = netReader.readString();
        netData.delAdDetail = netReader.readString();
    }
}
