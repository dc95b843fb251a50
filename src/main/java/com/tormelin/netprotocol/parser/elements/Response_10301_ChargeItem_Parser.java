/*
 * Fills a 10301 charge item from the reader field by field, including a nested list of
 * ChargeItemOther entries read through the array parser from ProtocolParserFactory. This class
 * overrides only the typed parse from AbsProtocolParser and decodes the item's fields in stream
 * order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

/**
 * 10301返回的vo解析类
 */
public class Response_10301_ChargeItem_Parser extends AbsProtocolParser<Response_10301_ChargeItem> {

    @Override
    public void parse(NetReader reader, Response_10301_ChargeItem element) {
        element.needMoney = reader.readInt();
        element.title = reader.readString();
        element.subTitle = reader.readString();
        element.itemId = reader.readString();
        element.shopItem = reader.readString();
        element.showCorner = reader.readInt();
        element.freeDays = reader.readInt();
        element.itemWelfare = reader.readString();
        element.tip = reader.readString();
        element.originMoney = reader.readInt();
        // isBuyBtn is set only when readBool returns exactly 1.
        element.isBuyBtn = reader.readBool() == 1;
        element.hWItemId = reader.readString();
        // The list sits between hWItemId and trackPosition in the stream. The array parser must
        // consume exactly its own entries, or the three trailing strings will not line up.
        element.chargeItemOthers = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(reader);
        element.trackPosition = reader.readString();
        element.rechargeSensorsData = reader.readString();
        element.customData = reader.readString();
    }
}
