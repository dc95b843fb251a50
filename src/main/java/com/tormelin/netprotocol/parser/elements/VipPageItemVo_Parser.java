/*
 * Fills a VipPageItemVo: item type, price and days, four display strings, the action string, three
 * float variants of the price and buy texts, then the actual price.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.VipPageItemVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 月票商品项
 */
public class VipPageItemVo_Parser extends AbsProtocolParser<VipPageItemVo> {
    @Override
    public void parse(NetReader reader, VipPageItemVo vo) {
        vo.itemType = reader.readString();
        vo.price = reader.readInt();
        vo.days = reader.readInt();
        vo.originalPriceText = reader.readString();
        vo.priceText = reader.readString();
        vo.cornerMark = reader.readString();
        vo.buyText = reader.readString();
        vo.ndaction = reader.readString();
        // These floats are separate fields read from the stream, not values parsed from the text
        // strings above.
        vo.originalPriceTextFloat = reader.readFloat();
        vo.priceTextFloat = reader.readFloat();
        vo.buyTextFloat = reader.readFloat();
        vo.actualPrice = reader.readInt();
    }
}
