/*
 * Decodes this charge bonus variant positionally from the reader. It reads display strings, coin
 * amounts kept as strings, store item ids, a float price, id and code ints, image URLs, timing
 * values, an array of other charge items and tracking strings. Only the nested list goes through
 * ProtocolParserFactory, and every other field is one direct reader call.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ChargeBonus_3708_Parser extends AbsProtocolParser<ChargeBonus_3708> {
    @Override
    public void parse(NetReader reader, ChargeBonus_3708 target) {
        target.title = reader.readString();
        target.imgUrl = reader.readString();

        // The coin amounts are read as strings, not ints, so no numeric conversion happens here.
        target.atOnceGetCoins = reader.readString();
        target.atOnceGetAwartCoin = reader.readString();
        target.dailyGetCoins = reader.readString();
        target.allGetCoins = reader.readString();
        target.btnName = reader.readString();
        target.expireTime = reader.readString();
        target.type = reader.readInt();
        target.allGetCoinsRemark = reader.readString();
        target.itemId = reader.readString();
        target.hWItemId = reader.readString();
        target.shopItem = reader.readString();
        // price is read as a float while actualPrice at the end is an int; they are separate reads
        // and neither is derived from the other.
        target.price = reader.readFloat();
        // id is read with readInt here, unlike the 64-bit id of ChargeBonus.
        target.id = reader.readInt();
        target.code = reader.readInt();
        target.atOnceGetCoinsImgUrl = reader.readString();
        target.atOnceGetAwartCoinImgUrl = reader.readString();
        target.dailyGetCoinsImgUrl = reader.readString();
        target.leftTip = reader.readString();
        target.limitTime = reader.readInt();
        target.btnTitleC3 = reader.readString();

        // getNum and openDays are two ints between the btnTitleC3 and subTitle strings.
        target.getNum = reader.readInt();
        target.openDays = reader.readInt();
        target.subTitle = reader.readString();
        target.dailyLoginFreeCoins = reader.readString();
        target.dailyLoginDays = reader.readString();

        // The array parser reads the whole list before trackPosition, so the remaining strings
        // start right after its last entry.
        target.allItemIdList = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(reader);
        target.trackPosition = reader.readString();
        target.sensorsData = reader.readString();
        target.eleSensorsData = reader.readString();
        target.rechargeSensorsData = reader.readString();
        target.customData = reader.readString();
        target.cornerMark = reader.readString();
        target.actualPrice = reader.readInt();
    }
}
