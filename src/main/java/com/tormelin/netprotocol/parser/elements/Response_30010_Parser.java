/*
 * Decodes response 30010 by hand: comment records, counters, links and a push block. Each optional
 * record is announced by an integer, where a value above zero means one record follows and zero or
 * less leaves its field unassigned; each list is announced by an element count. Each record read
 * by hand is bracketed by recordBegin and recordEnd, and nested records open and close inside
 * their parent's bracket.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_30010_Parser extends ResponseParser<ProtocolData.Response_30010> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_30010 obj) {
        // nNum is reused for every count and presence value below, and each use reads a fresh
        // value first.
        int nNum;
        int i;
        // This is the presence value for the author comment: 1 or 5 alike read exactly one record,
        // while 0 skips straight to the next count.
        nNum = netReader.readInt();
        if (nNum > 0) {
            ProtocolData.Response_30010_CommentItem commentItem = ProtocolData.getInstance().new Response_30010_CommentItem();
            obj.authorComment = commentItem;
            netReader.recordBegin();
            commentItem.id = netReader.readInt64();
            commentItem.name = netReader.readString();
            commentItem.imgUrl = netReader.readString();
            commentItem.date = netReader.readString();
            commentItem.comment = netReader.readString();
            commentItem.supportNum = netReader.readInt();
            commentItem.giftMsg = netReader.readString();
            commentItem.recommendWord = netReader.readString();
            commentItem.reLinkWord = netReader.readString();
            commentItem.reLink = netReader.readString();
            // A second presence value, this time for the recommended book inside the author
            // comment.
            nNum = netReader.readInt();
            if (nNum > 0) {
                ProtocolData.Response_30010_RecBook recBook = ProtocolData.getInstance().new Response_30010_RecBook();
                commentItem.recBook = recBook;
                netReader.recordBegin();
                recBook.coverImg = netReader.readString();
                recBook.bookName = netReader.readString();
                recBook.actionUrl = netReader.readString();
                recBook.star = netReader.readString();
                // Closes the book's bracket before the comment's own recordEnd further down.
                netReader.recordEnd();
            }
            netReader.recordEnd();
        }

        obj.giftImgList = new ArrayList<ProtocolData.Response_30010_GiftImg>();
        nNum = netReader.readInt();
        for (i = 0; i < nNum; ++i) {
            ProtocolData.Response_30010_GiftImg giftImg = ProtocolData.getInstance().new Response_30010_GiftImg();
            netReader.recordBegin();
            netReader.recordEnd();
            obj.giftImgList.add(i, giftImg);
        }

        // The list is created even when the count is zero, so selectedComment is never null after
        // parsing.
        obj.selectedComment = new ArrayList<ProtocolData.Response_30010_CommentItem>();
        nNum = netReader.readInt();
        // Each selected comment has the same layout as the author comment, including the optional
        // book. add(i, ...) appends, because i always equals the list's current size.
        for (i = 0; i < nNum; ++i) {
            ProtocolData.Response_30010_CommentItem commentItem = ProtocolData.getInstance().new Response_30010_CommentItem();
            netReader.recordBegin();
            commentItem.id = netReader.readInt64();
            commentItem.name = netReader.readString();
            commentItem.imgUrl = netReader.readString();
            commentItem.date = netReader.readString();
            commentItem.comment = netReader.readString();
            commentItem.supportNum = netReader.readInt();
            commentItem.giftMsg = netReader.readString();
            commentItem.recommendWord = netReader.readString();
            commentItem.reLinkWord = netReader.readString();
            commentItem.reLink = netReader.readString();

            // Here the book's presence value is read inline rather than into nNum, which keeps
            // nNum intact as the loop bound.
            if (netReader.readInt() > 0) {
                ProtocolData.Response_30010_RecBook recBook = ProtocolData.getInstance().new Response_30010_RecBook();
                commentItem.recBook = recBook;
                netReader.recordBegin();
                recBook.coverImg = netReader.readString();
                recBook.bookName = netReader.readString();
                recBook.actionUrl = netReader.readString();
                recBook.star = netReader.readString();
                netReader.recordEnd();
            }
            // Ends the comment's bracket; it must come after the book's recordEnd so the nesting
            // stays balanced.
            netReader.recordEnd();
            obj.selectedComment.add(i, commentItem);
        }

        obj.chapterSupportNum = netReader.readInt();
        obj.chapterCommentCount = netReader.readInt();

        // Presence value for the vip block of three strings.
        nNum = netReader.readInt();
        if (nNum > 0) {
            ProtocolData.Response_30010_Vip vip = ProtocolData.getInstance().new Response_30010_Vip();
            obj.vip = vip;
            netReader.recordBegin();
            vip.icon = netReader.readString();
            vip.title = netReader.readString();
            vip.url = netReader.readString();
            netReader.recordEnd();
        }

        // A new list is always created, even for zero links; each link is a bracketed pair of
        // title and action URL.
        obj.footLinks = new ArrayList<ProtocolData.Response_30010_FootLink>();
        nNum = netReader.readInt();
        for (i = 0; i < nNum; ++i) {
            ProtocolData.Response_30010_FootLink footLink = ProtocolData.getInstance().new Response_30010_FootLink();
            netReader.recordBegin();
            footLink.title = netReader.readString();
            footLink.actionUrl = netReader.readString();
            netReader.recordEnd();
            obj.footLinks.add(i, footLink);
        }
        // Presence value for the push block. Inside one bracket, the block mixes plain reads with
        // a tag list and a corner mark taken from factory parsers.
        nNum = netReader.readInt();
        if (nNum > 0) {
            ProtocolData.ChapterEndActiveData activeData = ProtocolData.getInstance().new ChapterEndActiveData();
            obj.endChapterPush = activeData;
            netReader.recordBegin();
            activeData.bookId = netReader.readInt64();
            activeData.title = netReader.readString();
            activeData.tags = ProtocolParserFactory.createArrayParser(TagInfo.class).parse(netReader);
            activeData.introduce = netReader.readString();
            activeData.href = netReader.readString();
            activeData.bookName = netReader.readString();
            activeData.img = netReader.readString();
            activeData.buttonText = netReader.readString();
            activeData.trackPosition = netReader.readString();
            activeData.utcDateTimeStamp = netReader.readInt64();
            activeData.sensorsData = netReader.readString();
            // The corner mark is still inside the push block's bracket, so recordEnd follows it.
            activeData.cornerMarkDto = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(netReader);
            netReader.recordEnd();
        }
        // Read after every bracketed section; updateActivityLocalTime is called only when the
        // parsed object is non-null.
        obj.tagChargeInfo = (TagChargeInfoDto) ProtocolParserFactory.createParser(TagChargeInfoDto.class).parse(netReader);
        if (null != obj.tagChargeInfo)
            obj.tagChargeInfo.updateActivityLocalTime();
    }
}
