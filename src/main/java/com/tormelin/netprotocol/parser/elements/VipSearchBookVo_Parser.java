/*
 * Decodes a VipSearchBookVo: a 64-bit book id, the title, an array of TagInfo, the introduction, a
 * nested CornerMarkDto, then link, image and author strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.data.VipSearchBookVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class VipSearchBookVo_Parser extends AbsProtocolParser<VipSearchBookVo> {
    @Override
    public void parse(NetReader reader, VipSearchBookVo vo) {
        // The book id is read as 64 bits; reading it as an int would shift every later field.
        vo.bookId = reader.readInt64();
        vo.title = reader.readString();
        vo.tags = ProtocolParserFactory.createArrayParser(TagInfo.class).parse(reader);
        vo.introduce = reader.readString();
        // The cast is needed because the created parser returns Object.
        vo.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(reader);
        vo.href = reader.readString();
        vo.img = reader.readString();
        vo.author = reader.readString();
    }
}
