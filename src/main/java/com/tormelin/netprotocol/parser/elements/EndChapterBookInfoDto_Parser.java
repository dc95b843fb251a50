/*
 * Reads one end-of-chapter book recommendation, mixing direct reads with two nested parsers on the
 * same reader: a TagInfo array after the title, and a corner mark after the introduction. The
 * other fields follow in a fixed order that must match the sender.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class EndChapterBookInfoDto_Parser extends AbsProtocolParser<ProtocolData.EndChapterBookInfoDto> {
    @Override
    public void parse(NetReader netReader, ProtocolData.EndChapterBookInfoDto obj) {
        obj.bookId = netReader.readInt64();
        obj.title = netReader.readString();
        obj.tags = ProtocolParserFactory.createArrayParser(TagInfo.class).parse(netReader);
        obj.introduce = netReader.readString();
        obj.cornerMark = ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(netReader);
        obj.href = netReader.readString();
        obj.startReadingHref = netReader.readString();
        obj.img = netReader.readString();
        obj.readNum = netReader.readString();
        obj.author = netReader.readString();
        obj.wordCount = netReader.readString();
        obj.sort = netReader.readInt();
        // price, priceType and buyoutPrice are three consecutive ints, so swapping any two of them
        // would go unnoticed when parsing but would give wrong values.
        obj.price = netReader.readInt();
        obj.priceType = netReader.readInt();
        obj.buyoutPrice = netReader.readInt();
        obj.firstChapterName = netReader.readString();
        obj.firstChapterUrl = netReader.readString();
        obj.trackPosition = netReader.readString();
        // star arrives here as a float, whereas DetailBookInfoDto_Parser reads its star as a
        // string.
        obj.star = netReader.readFloat();
        obj.sensorsData = netReader.readString();
    }
}
