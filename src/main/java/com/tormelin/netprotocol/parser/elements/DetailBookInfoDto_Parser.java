package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookRewardDto;
import com.tormelin.netprotocol.data.BookUserRewardDto;
import com.tormelin.netprotocol.data.CopyrightDto;
import com.tormelin.netprotocol.data.DetailBookInfoDto;
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.netprotocol.data.DetailCatalogDto;
import com.tormelin.netprotocol.data.DetailTagInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;

public class DetailBookInfoDto_Parser extends AbsProtocolParser<DetailBookInfoDto> {
    private final boolean DEBUG = false;

    /**
     * Builds a market-info sample with type 6, and that value is appended to text and subText, so
     * text ends in ":6". seconds, href and itemId are not assigned here, unlike in a parsed
     * object.
     */
    public static DetailBookMarketInfoDto createBookMarketTestData() {
        DetailBookMarketInfoDto infoDto = new DetailBookMarketInfoDto();
        infoDto.type = 6;
        infoDto.text = "BookMarketInfoDto   [80%] off :" + infoDto.type;
        infoDto.subText = "  sub Text " + infoDto.type;
        infoDto.days = 7;
        // 2000 * 100000 is computed in int arithmetic as 200,000,000 ms, about 55.6 hours. That
        // still fits in an int before it is added to the long clock value.
        infoDto.localEndTime = System.currentTimeMillis() + 2000 * 100000;
        infoDto.price = 5000;
        infoDto.hrefText = "hrefText";
        infoDto.buyoutPrice = 4000;
        infoDto.disCount = "50% OFF-test";
        infoDto.adFreeTip = " test  adFreeTip";
        return infoDto;
    }

    /**
     * Builds a reward sample with three BookUserRewardDto entries whose money, from i * 33, runs
     * 0, 33, 66.
     */
    public static BookRewardDto createBookRewardTestData() {
        BookRewardDto bookRewardDto = new BookRewardDto();
        bookRewardDto.actionUrl = "ndaction:bookaddupdate(bookId=18652322)";
        bookRewardDto.bookUserRewards = new ArrayList<BookUserRewardDto>();
        for (int i = 0; i < 3; i++) {
            BookUserRewardDto bookUserRewardDto = new BookUserRewardDto();
            bookUserRewardDto.headImg = "";
            bookUserRewardDto.welcomeSpeech = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
            bookUserRewardDto.nick = "nick";
            bookUserRewardDto.money = i * 33;
            bookRewardDto.bookUserRewards.add(bookUserRewardDto);
        }

        return bookRewardDto;
    }

    public static CopyrightDto createCopyRightTestData() {
        CopyrightDto copyrightDto = new CopyrightDto();
        copyrightDto.copyright = "The copyright of this work is provided an issued by [Sample Press]. If you have any questions, please give us through \"My-Contact Customer Service\".";
        copyrightDto.link = "www.baidu.com";
        return copyrightDto;
    }

    /**
     * Each read moves the shared reader forward, so adding, removing or reordering a line shifts
     * every later field. bookId is read as 64 bits, while score, star, readNum and wordCount
     * arrive as strings.
     */
    @Override
    public void parse(NetReader netReader, DetailBookInfoDto obj) {
        obj.bookId = netReader.readInt64();
        obj.title = netReader.readString();
        obj.author = netReader.readString();
        obj.category = netReader.readString();
        obj.categoryUrl = netReader.readString();
        obj.bookRemark = netReader.readString();
        obj.ageTag = netReader.readString();
        obj.img = netReader.readString();
        obj.cornerMark = ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(netReader);
        obj.introduce = netReader.readString();
        obj.tags = ProtocolParserFactory.createArrayParser(DetailTagInfoDto.class).parse(netReader);
        obj.score = netReader.readString();
        obj.star = netReader.readString();
        obj.readNum = netReader.readString();
        obj.wordCount = netReader.readString();
        obj.marketInfo = ProtocolParserFactory.createParser(DetailBookMarketInfoDto.class).parse(netReader);
        obj.catalog = ProtocolParserFactory.createParser(DetailCatalogDto.class).parse(netReader);
        obj.copyrightInfo = ProtocolParserFactory.createParser(CopyrightDto.class).parse(netReader);
        obj.bookReward = ProtocolParserFactory.createParser(BookRewardDto.class).parse(netReader);
        obj.authorUrl = netReader.readString();
        obj.tagSensorsData = netReader.readString();
    }
}
