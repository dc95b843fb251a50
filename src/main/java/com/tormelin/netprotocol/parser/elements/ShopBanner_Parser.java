/*
 * Implements the ProtocolParser contract for ShopBanner. The untyped entry point and the
 * reader-only entry point both end in the typed parse, which reads five fields in order (recommend
 * id, name, link type, link URL, image URL) with no recordBegin/recordEnd of its own.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.ShopBanner;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class ShopBanner_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.create(this);
    }

    @Override
    public void parse(NetReader netReader, Object object) {
        // The cast throws ClassCastException if given anything other than a ShopBanner.
        parse(netReader, (ShopBanner) object);
    }

    @Override
    public ShopBanner parse(NetReader netReader) {
        // ShopBanner is an inner class of ProtocolData, so the instance is created through its
        // shared instance.
        ShopBanner object = ProtocolData.getInstance().new ShopBanner();
        parse(netReader, object);
        return object;
    }

    public void parse(NetReader netReader, ShopBanner ndData) {

        //推荐Id
        ndData.recommendId = netReader.readInt();
        //推荐类型名称
        ndData.name = netReader.readString();
        //链接类型 1：跳转网页 2：跳转app内链 3跳转第三方App  4：跳转第三方商品
        ndData.linkType = netReader.readInt();
        //链接类型的相应连接
        ndData.linkUrl = netReader.readString();
        //广告图片
        ndData.imgUrl = netReader.readString();
    }

}
