/*
 * Decodes the 3901 response, which carries up to three optional welfare sections read one after
 * another from the same NetReader. Each optional object is preceded by an int flag, and only a
 * positive flag makes the parser create the object, attach it to its parent and read its fields.
 * Lists are encoded as an int count followed by that many records. Every object read is wrapped in
 * recordBegin and recordEnd calls nested to mirror the object tree.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

/**
 *
 * 新手签到
 *
 */
public class Response_3901_Parser extends ResponseParser<ProtocolData.Response_3901> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3901 data) {

        // Presence flag for the first section: for example 1 leads into the block below, while 0
        // or any negative value skips straight to the second section's flag and leaves
        // noviceFirstInfo unassigned here.
        int noviceFirstInfoNull = netReader.readInt();
        if (noviceFirstInfoNull > 0) {
            // NoviceWelfareFirst and the other nested types are inner classes of ProtocolData, so
            // each is built through the instance returned by ProtocolData.getInstance().
            ProtocolData.NoviceWelfareFirst noviceFirstInfo = ProtocolData.getInstance().new NoviceWelfareFirst();
            data.noviceFirstInfo = noviceFirstInfo;
            // Opens the record for this object; the matching recordEnd comes after its last field,
            // so a new field must be read between the two.
            netReader.recordBegin();
            noviceFirstInfo.title = netReader.readString();
            noviceFirstInfo.greetings = netReader.readString();
            noviceFirstInfo.giftName = netReader.readString();
            noviceFirstInfo.getBtnName = netReader.readString();
            // readBool yields a number here; only exactly 1 counts as true, so 0 or any other
            // value becomes false.
            noviceFirstInfo.isGet = netReader.readBool() == 1;
            noviceFirstInfo.surplusTitle = netReader.readString();
            noviceFirstInfo.surplusTimeStr = netReader.readString();
            noviceFirstInfo.surplusTime = netReader.readInt();
            netReader.recordEnd();
        }

        int noviceSecondInfoNull = netReader.readInt();
        if (noviceSecondInfoNull > 0) {
            ProtocolData.NoviceWelfareSecond noviceSecondInfo = ProtocolData.getInstance().new NoviceWelfareSecond();
            data.noviceSecondInfo = noviceSecondInfo;
            netReader.recordBegin();
            noviceSecondInfo.title = netReader.readString();
            noviceSecondInfo.subTitle = netReader.readString();
            noviceSecondInfo.endTip = netReader.readString();
            noviceSecondInfo.dayIndex = netReader.readInt();
            // Welfare items come from the factory's array parser, reading from the current
            // position before the carousel flag that follows.
            noviceSecondInfo.welfareInfoList = ProtocolParserFactory.<ProtocolData.WelfareInfo>createArrayParser(ProtocolData.WelfareInfo.class).parse(netReader);

            // Optional carousel inside the second section, guarded by its own flag; when absent
            // the reader moves directly to the daily task count.
            int dayTaskCarouselInfoNull = netReader.readInt();
            if (dayTaskCarouselInfoNull > 0) {
                ProtocolData.DayTaskCarousel dayTaskCarouselInfo = ProtocolData.getInstance().new DayTaskCarousel();
                noviceSecondInfo.dayTaskCarouselInfo = dayTaskCarouselInfo;
                netReader.recordBegin();
                dayTaskCarouselInfo.title = netReader.readString();
                dayTaskCarouselInfo.isOpen = netReader.readBool() == 1;
                dayTaskCarouselInfo.trailerRemarkInfo = new ArrayList<>();
                // Count of trailer entries; a count of 0 or less leaves the list empty and the
                // loop reads nothing.
                int trailerRemarkInfoSize = netReader.readInt();
                for (int i = 0; i < trailerRemarkInfoSize; i++) {
                    ProtocolData.DayTaskTrailer trailerRemark = ProtocolData.getInstance().new DayTaskTrailer();
                    netReader.recordBegin();
                    trailerRemark.trailerTitle = netReader.readString();
                    trailerRemark.trailerRemark = netReader.readString();
                    netReader.recordEnd();
                    // Since i runs from 0 upward and the list starts empty, add(i, ...) always
                    // appends; with a count of 2 the entries land at indexes 0 and 1.
                    dayTaskCarouselInfo.trailerRemarkInfo.add(i, trailerRemark);
                }

                netReader.recordEnd();
            }

            // The daily task list is created even when its count is zero, so once the second
            // section is present this list is never null.
            noviceSecondInfo.dayTaskContentInfo = new ArrayList<>();
            int dayTaskContentInfoSize = netReader.readInt();
            for (int i = 0; i < dayTaskContentInfoSize; i++) {
                ProtocolData.DayTaskContent taskContent = ProtocolData.getInstance().new DayTaskContent();
                netReader.recordBegin();
                taskContent.id = netReader.readInt();
                taskContent.dayTitle = netReader.readString();
                taskContent.daySubTitle = netReader.readString();
                taskContent.dayLabel = netReader.readString();
                taskContent.isToday = netReader.readBool() == 1;
                taskContent.showType = netReader.readInt();
                taskContent.linkUrl = netReader.readString();
                taskContent.endTip = netReader.readString();
                taskContent.btnName = netReader.readString();
                taskContent.taskTitle = netReader.readString();
                taskContent.welfareInfoList = ProtocolParserFactory.<ProtocolData.WelfareInfo>createArrayParser(ProtocolData.WelfareInfo.class).parse(netReader);
                taskContent.taskToComplete = netReader.readString();
                taskContent.smallLinkType = netReader.readInt();
                netReader.recordEnd();
                noviceSecondInfo.dayTaskContentInfo.add(i, taskContent);
            }
            netReader.recordEnd();
        }

        // Third section flag; besides the book list and optional category block, it also governs
        // whether ruleUrl is read at all.
        int noviceThirdInfo = netReader.readInt();
        if (noviceThirdInfo > 0) {
            ProtocolData.NoviceWelfareThird noviceThirdInfoData = ProtocolData.getInstance().new NoviceWelfareThird();
            data.noviceThirdInfo = noviceThirdInfoData;
            netReader.recordBegin();
            noviceThirdInfoData.title = netReader.readString();
            noviceThirdInfoData.bookInfo = new ArrayList<>();
            // Book count, followed by one record of fifteen fields per book in the order below.
            int bookInfoSize = netReader.readInt();
            for (int i = 0; i < bookInfoSize; i++) {
                ProtocolData.TaskBookInfo taskBookInfo = ProtocolData.getInstance().new TaskBookInfo();
                netReader.recordBegin();
                taskBookInfo.bookId = netReader.readInt64();
                taskBookInfo.siteId = netReader.readInt();
                taskBookInfo.authorId = netReader.readInt();
                taskBookInfo.bookName = netReader.readString();
                taskBookInfo.authorName = netReader.readString();
                taskBookInfo.cID = netReader.readInt();
                taskBookInfo.cName = netReader.readString();
                taskBookInfo.introduce = netReader.readString();
                taskBookInfo.sumCount = netReader.readString();
                taskBookInfo.fullStat = netReader.readString();
                taskBookInfo.imgLocalSrc = netReader.readString();
                taskBookInfo.isInBookShelf = netReader.readBool() == 1;
                taskBookInfo.chapterId = netReader.readInt64();
                taskBookInfo.readUrl = netReader.readString();
                taskBookInfo.pushToShelf = netReader.readString();
                netReader.recordEnd();
                noviceThirdInfoData.bookInfo.add(i, taskBookInfo);
            }

            int categoryInfoNull = netReader.readInt();
            if (categoryInfoNull > 0) {
                ProtocolData.NoviceCategoryInfo categoryInfo = ProtocolData.getInstance().new NoviceCategoryInfo();
                noviceThirdInfoData.categoryInfo = categoryInfo;
                netReader.recordBegin();
                categoryInfo.title = netReader.readString();
                categoryInfo.subTitle = netReader.readString();
                categoryInfo.categoryInfoList = new ArrayList<>();
                int categoryInfoSize = netReader.readInt();
                for (int i = 0; i < categoryInfoSize; i++) {
                    ProtocolData.CategoryInfo info = ProtocolData.getInstance().new CategoryInfo();
                    netReader.recordBegin();
                    info.cID = netReader.readInt();
                    info.cName = netReader.readString();
                    info.bookNum = netReader.readString();
                    info.cType = netReader.readInt();
                    info.moreType = netReader.readInt();
                    info.channel = netReader.readInt();
                    info.categoryUrl = netReader.readString();
                    netReader.recordEnd();
                    categoryInfo.categoryInfoList.add(i, info);
                }
                // moreUrl follows the category entries, so it is read after the loop and before
                // the category record is closed.
                categoryInfo.moreUrl = netReader.readString();
                netReader.recordEnd();
            }
            // Closes the third section's record; ruleUrl is read after it, outside any record.
            netReader.recordEnd();
            // Read only when the third section is present; with a non-positive third flag the
            // response ends without this string and ruleUrl is not assigned here.
            data.ruleUrl = netReader.readString();
        }

    }
}
