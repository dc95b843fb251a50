/*
 * Decodes one shop goods record. The parser supplies its own element factory, then reads eighteen
 * fields in the sender's order, mostly strings, with prices, rates and identifiers read as
 * integers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ShopGoods_Parser
        extends AbsProtocolParser<ProtocolData.ShopGoods> {
    @Override
    public ProtocolData.ShopGoods generateObject() {
        // ShopGoods is an inner class of ProtocolData, so each new instance is bound to the shared
        // object returned by getInstance rather than created standalone.
        return ProtocolData.getInstance().new ShopGoods();
    }

    @Override
    public void parse(NetReader reader, ProtocolData.ShopGoods element) {
        // Every read consumes the next value, so reordering any two lines here would shift all
        // later fields out of step with the stream.
        element.goodsId = reader.readString();
        element.goodsName = reader.readString();
        element.goodsImgUrl = reader.readString();
        element.goodsOriginalPrice = reader.readInt();
        element.goodsPrice = reader.readInt();
        element.goodsGift = reader.readString();
        element.labelImgUrl = reader.readString();
        element.salesVolume = reader.readString();
        element.couponPrice = reader.readInt();
        element.shopName = reader.readString();
        element.platform = reader.readInt();
        element.recommendId = reader.readInt();
        element.promotionRate = reader.readInt();
        element.newGoodsId = reader.readString();
        element.couponPriceRemark = reader.readString();
        element.salesVolumeRemark = reader.readString();
        element.shopTypeImg = reader.readString();
        element.shopTypeTip = reader.readString();
    }
}
