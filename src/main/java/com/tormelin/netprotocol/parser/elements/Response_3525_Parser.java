/*
 * Reads a Response_3525 in a fixed order. It reads a counted list of books, a list of ad image and
 * link pairs, an optional sign item, a video flag and an optional video task. Then come shelf ad,
 * cooling rule and welfare package objects from factory parsers, a sensors data string and a
 * top-books object. Each inline record is wrapped in recordBegin and recordEnd, and every read
 * advances the same reader, so this sequence is the layout the data must follow.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnTopBookShelfDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3525_Parser extends ResponseParser<ProtocolData.Response_3525> {
    public static final boolean DEBUG = false;

    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_3525 response) {
        response.books = new ArrayList();
        int len__ = reader.readInt();
        for (int i = 0; i < len__; i++) {
            ProtocolData.Book data__ = ProtocolData.getInstance().new Book();
            reader.recordBegin();
            data__.cover = reader.readString();
            data__.bookName = reader.readString();
            data__.introduction = reader.readString();
            data__.link = reader.readString();
            // bookId is read as a string here, not with readInt64 as in other book records.
            data__.bookId = reader.readString();
            data__.authorName = reader.readString();
            data__.categoryName = reader.readString();
            reader.recordEnd();
            response.books.add(i, data__);
        }
        response.adInfos = new ArrayList();
        int len__2 = reader.readInt();
        for (int i = 0; i < len__2; i++) {
            ProtocolData.AdInfo data__ = ProtocolData.getInstance().new AdInfo();
            reader.recordBegin();
            data__.imgUrl = reader.readString();
            data__.linkUrl = reader.readString();
            reader.recordEnd();
            response.adInfos.add(i, data__);
        }
        int len__3 = reader.readInt();
        // As with the other optional blocks, a count above zero reads a single SignItem, and zero
        // or less leaves signInfo unset.
        if (len__3 > 0) {
            ProtocolData.SignItem data__ = ProtocolData.getInstance().new SignItem();
            response.signInfo = data__;
            reader.recordBegin();
            data__.isSigned = reader.readBool() == 1;
            data__.isTaskFinish = reader.readBool() == 1;
            data__.num = reader.readInt();
            reader.recordEnd();
        }
        // showVideo is a separate flag read before the video task count, so it does not decide
        // whether videoTaskInfo is read.
        response.showVideo = reader.readBool() == 1;
        int len__4 = reader.readInt();
        // A positive count reads one WatchVideoItem with a task id, a link, a reward flag, point
        // counts, progress values and a condition string.
        if (len__4 > 0) {
            ProtocolData.WatchVideoItem data__ = ProtocolData.getInstance().new WatchVideoItem();
            response.videoTaskInfo = data__;
            reader.recordBegin();
            data__.taskId = reader.readInt();
            data__.link = reader.readString();
            data__.hasGetReward = reader.readBool() == 1;
            data__.notReceivePoints = reader.readInt();
            data__.canReceivePoints = reader.readInt();
            data__.progress = reader.readInt();
            data__.progressAll = reader.readInt();
            data__.readTaskCondition = reader.readString();
            reader.recordEnd();
        }
        response.shelfAdInfo =
                ProtocolParserFactory.createParser(ProtocolData.ShelfAdInfo.class).parse(reader);
        response.coolingRule =
                ProtocolParserFactory.createParser(ProtocolData.CoolingRule.class).parse(reader);
        response.showWelfarePackage = reader.readBool() == 1;
        response.welfarePackageInfo =
                ProtocolParserFactory.createParser(ProtocolData.WelfarePackageInfo.class).parse(reader);
        response.sensorsData = reader.readString();
        response.topRes = ProtocolParserFactory.createParser(ReturnTopBookShelfDto.class).parse(reader);
    }
}
