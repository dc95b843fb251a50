/*
 * Decodes a GetChaptersResponse body: header strings, a counted list of chapter records read
 * inline, then pagination and a long run of scalar fields, ad settings and nested records from
 * ProtocolParserFactory parsers. Every read advances the same reader, so the order of the
 * statements is the wire layout, and moving one read shifts everything after it. Two durations
 * given in seconds are turned into absolute end times using the clock at parse time. The discount
 * time is wrapped in an ActiveData.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.BookInfoDetail;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.ReadReturnPushVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class GetChaptersResponse_Parser extends ResponseParser<ProtocolData.GetChaptersResponse> {
    public static final boolean DEBUG = false;

    public void parseResponse(NetReader reader, ProtocolData.GetChaptersResponse instance) {
        instance.buymessageformat = reader.readString();
        instance.caption = reader.readString();
        instance.normalBaseUrl = reader.readString();
        instance.vipBaseUrl = reader.readString();
        instance.bookLicense = reader.readString();
        // The list is created before the count is read, so a count of zero or less leaves
        // pandanotes empty rather than null.
        instance.pandanotes = new ArrayList<ProtocolData.PandaChapterInfoForBinary>();
        // This count prefixes the chapter records; each pass of the loop consumes one full record.
        int lengthX = reader.readInt();
        for (int x = 0; x < lengthX; x++) {
            // PandaChapterInfoForBinary is an inner class, so each element is built through the
            // ProtocolData singleton instance.
            ProtocolData.PandaChapterInfoForBinary element = ProtocolData.getInstance().new PandaChapterInfoForBinary();
            // recordBegin and recordEnd bracket the fields of one chapter, so any new chapter
            // field must be read between the two calls.
            reader.recordBegin();
            element.id = reader.readString();
            element.name = reader.readString();
            element.license = reader.readString();
            element.url = reader.readString();
            element.coin = reader.readString();
            element.itemid = reader.readString();
            element.coin_original = reader.readString();
            element.buymessagevalue = reader.readString();
            element.voice_url = reader.readString();
            element.voice_length = reader.readInt();
            element.volumeallindex = reader.readInt();

            element.isLock = reader.readBool();

            element.adModel = reader.readInt();
            element.lockType = reader.readInt();
            element.iconType = reader.readInt();
            reader.recordEnd();
            // Inserting at index x, which equals the current list size, appends the chapters in
            // stream order.
            instance.pandanotes.add(x, element);
        }
        instance.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
        instance.bookismulity = reader.readString();
        instance.isfull = reader.readString();
        instance.isdaoban = reader.readInt();
        instance.fromurl = reader.readString();
        instance.coinimg = reader.readInt();
        instance.daobantip = reader.readString();
        instance.expireTimeSpan = reader.readInt();
        instance.fullPrice = reader.readInt();
        instance.fullPrice_original = reader.readInt();
        instance.bookStat = reader.readInt();
        instance.md5 = reader.readString();
        instance.isIncrement = reader.readBool() == 1;

        instance.voiceBase = reader.readString();

        instance.freeTips = reader.readString();

        instance.pandaMulityWMLInfoList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(reader);

        instance.vipPromptStr = reader.readString();
        instance.vipPromptLink = reader.readString();

        instance.isAdReadMode = reader.readBool() == 1;
        instance.bookInfoDetail = ProtocolParserFactory.createParser(BookInfoDetail.class).parse(reader);

        instance.tips = reader.readString();


        instance.showAdEveryChapterNum = reader.readInt();
        // footerAd and chapterEndAd are single AdmobAdDto records. The three lists that follow use
        // the same element class but are read with createArrayParser.
        instance.footerAd = ProtocolParserFactory.createParser(ProtocolData.AdmobAdDto.class).parse(reader);
        instance.chapterEndAd = ProtocolParserFactory.createParser(ProtocolData.AdmobAdDto.class).parse(reader);
        instance.footerAdList = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobAdDto.class).parse(reader);
        instance.chapterEndAdList = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobAdDto.class).parse(reader);
        instance.chapterEndAdFreeList = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobAdDto.class).parse(reader);
        instance.showAdEveryFreeChapterNum = reader.readInt();
        // Four DelAdInfo records sit at separate positions in the stream (delAd, menuDelAd,
        // bannerDelAd and chapterEndDelAd), and each is read through createParser at its own
        // position in this exact order.
        instance.delAd = ProtocolParserFactory.createParser(ProtocolData.DelAdInfo.class).parse(reader);

        instance.readPageInsertAdInfo = ProtocolParserFactory.createParser(ProtocolData.ReadPageInsertAdInfo.class).parse(reader);

        instance.menuDelAd = ProtocolParserFactory.createParser(ProtocolData.DelAdInfo.class).parse(reader);

        instance.bannerDelAd = ProtocolParserFactory.createParser(ProtocolData.DelAdInfo.class).parse(reader);

        instance.readPageActivityInfo = ProtocolParserFactory.createParser(ProtocolData.ReadPageActivityInfo.class).parse(reader);

        instance.coolingRule = ProtocolParserFactory.createParser(ProtocolData.CoolingRule.class).parse(reader);

        instance.chapterEndDelAd = ProtocolParserFactory.createParser(ProtocolData.DelAdInfo.class).parse(reader);

        instance.waterMarks = ProtocolParserFactory.createArrayParser(ProtocolData.WaterMark.class).parse(reader);

        instance.watchVideoDelAd = ProtocolParserFactory.createParser(ProtocolData.WatchVideoDelAdVo.class).parse(reader);

        instance.limitFreeCardSeconds = reader.readInt64();
        // The end time is reset to 0 first, so it stays 0 when the seconds value is zero or
        // negative.
        instance.limitFreeEndTime = 0;
        if (instance.limitFreeCardSeconds > 0) {
            // Converts the remaining seconds into an absolute time in milliseconds. For example,
            // 90 seconds parsed at clock time T gives T + 90000, so the deadline is fixed at the
            // moment of parsing.
            instance.limitFreeEndTime = System.currentTimeMillis() + instance.limitFreeCardSeconds * 1000;
        }

        instance.returnPush = ProtocolParserFactory.createParser(ReadReturnPushVo.class).parse(reader);
        instance.hasFreeCard = reader.readBool() == 1;
        instance.hasBuyCard = reader.readBool() == 1;
        instance.cardPopSeconds = reader.readInt64();
        // This follows the same pattern as limitFreeEndTime: the value is 0 unless cardPopSeconds
        // is positive, and then it is the current time plus cardPopSeconds times 1000.
        instance.buyCardEndTime = 0;
        if (instance.cardPopSeconds > 0) {
            instance.buyCardEndTime = System.currentTimeMillis() + instance.cardPopSeconds * 1000;
        }
        instance.footerAdPositionId = reader.readInt();
        instance.chapterEndAdPositionId = reader.readInt();
        instance.chapterEndAdFreeAdPositionId = reader.readInt();
        // discountLimitTime is the last value read from the stream; the lines after it only build
        // derived data.
        instance.discountLimitTime = reader.readInt();
        // A new ActiveData takes discountLimitTime as its actLeftTime and has updateLocal called
        // before it is stored on the response.
        ActiveData activeData = new ActiveData();
        activeData.actLeftTime = instance.discountLimitTime;
        activeData.updateLocal();
        instance.discountLimitTimeActiveData = activeData;
    }
}
