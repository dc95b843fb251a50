/*
 * Decodes a UserBookStoreVipVo: user and status fields, one nested BookStoreVipItemVo, an array of
 * VipBenefitsDto, then trailing description, frame, renewal and exposure strings. Nested values
 * come from parsers made by ProtocolParserFactory, and each consumes its bytes before the next
 * field is read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookStoreVipItemVo;
import com.tormelin.netprotocol.data.UserBookStoreVipVo;
import com.tormelin.netprotocol.data.VipBenefitsDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class UserBookStoreVipVo_Parser extends AbsProtocolParser<UserBookStoreVipVo> {
    @Override
    public void parse(NetReader reader, UserBookStoreVipVo object) {
        object.userHeadImg = reader.readString();
        object.nickName = reader.readString();
        object.status = reader.readInt();
        object.text = reader.readString();
        object.textNdaction = reader.readString();
        // createParser(...).parse returns a plain Object here, so the result is cast to
        // BookStoreVipItemVo.
        object.vipItem = (BookStoreVipItemVo) ProtocolParserFactory.createParser(BookStoreVipItemVo.class).parse(reader);
        object.benefits = ProtocolParserFactory.createArrayParser(VipBenefitsDto.class).parse(reader);
        object.desc = reader.readString();
        object.descNdaction = reader.readString();
        object.avatarFrame = reader.readString();
        object.renewalText = reader.readString();
        object.exposureData = reader.readString();
    }
}
