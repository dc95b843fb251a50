/*
 * Decodes a VipPageVo: user head image, nick, status, avatar frame and text, then two arrays,
 * benefits and purchasable items, and finally the renewal text.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.VipBenefitsDto;
import com.tormelin.netprotocol.data.VipPageItemVo;
import com.tormelin.netprotocol.data.VipPageVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

/**
 * 开通月票页面
 */
public class VipPageVo_Parser extends AbsProtocolParser<VipPageVo> {
    @Override
    public void parse(NetReader reader, VipPageVo vo) {
        vo.userHeadImg = reader.readString();
        vo.nickName = reader.readString();
        vo.status = reader.readInt();
        vo.avatarFrame = reader.readString();
        vo.text = reader.readString();
        // Benefits must come before items. Each array parser consumes its full list, so swapping
        // them would decode one list with the other's layout.
        vo.benefits = ProtocolParserFactory.createArrayParser(VipBenefitsDto.class).parse(reader);
        vo.items = ProtocolParserFactory.createArrayParser(VipPageItemVo.class).parse(reader);
        vo.renewalText = reader.readString();
    }
}
