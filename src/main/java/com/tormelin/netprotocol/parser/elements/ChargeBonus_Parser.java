/*
 * Reads a charge bonus record in fixed order: a 64-bit id, button and coin strings, a type int,
 * store item ids, a float price, a list of other charge items, a code int, tracking strings and
 * two trailing ints.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ChargeBonus_Parser extends AbsProtocolParser<ChargeBonus> {
    @Override
    public void parse(NetReader reader, ChargeBonus target) {
        // Unlike ChargeBonus_3708, whose id is read with readInt, this id is read with readInt64.
        target.id = reader.readInt64();
        target.btnTitle = reader.readString();
        target.allGetCoins = reader.readString();
        target.atOnceGet = reader.readString();
        target.dailyGet = reader.readString();
        target.tip = reader.readString();
        target.type = reader.readInt();
        target.itemId = reader.readString();
        target.hWItemId = reader.readString();
        target.shopItem = reader.readString();
        target.price = reader.readFloat();
        // The nested list sits between price and code, and each entry is decoded by the parser
        // ProtocolParserFactory returns for ChargeItemOther.
        target.allItemIdList = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(reader);
        target.code = reader.readInt();
        target.trackPosition = reader.readString();
        target.sensorsData = reader.readString();
        target.eleSensorsData = reader.readString();
        target.rechargeSensorsData = reader.readString();
        target.customData = reader.readString();
        target.sendId = reader.readString();

        // toCode and actualPrice close the record; a new read placed before them would shift both
        // values.
        target.toCode = reader.readInt();
        target.actualPrice = reader.readInt();
    }
}
