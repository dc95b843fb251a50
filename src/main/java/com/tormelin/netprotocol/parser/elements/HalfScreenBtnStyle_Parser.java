/*
 * Fills a ProtocolData.HalfScreenBtnStyle by reading seven strings, one flag and a final href
 * string from the reader, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenBtnStyle_Parser extends AbsProtocolParser<ProtocolData.HalfScreenBtnStyle> {
    @Override
    public void parse(NetReader reader, ProtocolData.HalfScreenBtnStyle halfScreenBtnStyle) {
        halfScreenBtnStyle.title = reader.readString();
        halfScreenBtnStyle.price = reader.readString();
        halfScreenBtnStyle.originalPrice = reader.readString();
        halfScreenBtnStyle.remark = reader.readString();
        halfScreenBtnStyle.discount = reader.readString();
        halfScreenBtnStyle.unLockStr = reader.readString();
        halfScreenBtnStyle.link = reader.readString();
        // isDiscount is true only when readBool returns exactly 1. It precedes href in the stream,
        // so href is the last value consumed.
        halfScreenBtnStyle.isDiscount = reader.readBool() == 1;
        halfScreenBtnStyle.href = reader.readString();

    }
}
