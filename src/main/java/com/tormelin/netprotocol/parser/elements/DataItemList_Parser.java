/*
 * Decodes one DataItemList comment entry from a NetReader: flat comment fields, a counted list of
 * replies, more comment fields, and a counted list of support groups that each hold their own
 * counted child list. Each count is read just before its items, and every item is bracketed by
 * recordBegin and recordEnd, so the nesting must match the stream exactly. After all reads,
 * levelImgUrl is cut down to its src value when it holds an img tag.
 */
package com.tormelin.netprotocol.parser.elements;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataItemList_Parser extends AbsProtocolParser<ProtocolData.DataItemList> {


    @Override
    public void parse(NetReader netReader, ProtocolData.DataItemList netData) {
        netData.img = netReader.readString();
        netData.bookHref = netReader.readString();
        netData.userName = netReader.readString();
        netData.userNameHref = netReader.readString();
        netData.subTitle = netReader.readString();
        netData.commentTitle = netReader.readString();
        netData.content = netReader.readString();
        netData.statInfo = netReader.readString();
        netData.score = netReader.readInt();
        netData.upCount = netReader.readString();
        netData.msgCount = netReader.readString();
        netData.rewardCoin = netReader.readString();
        netData.isClub = netReader.readInt();
        netData.isUp = netReader.readInt();
        netData.isParagraph = netReader.readInt();
        netData.replyHref = netReader.readString();
        netData.maxRows = netReader.readInt();
        netData.isCommentDetail = netReader.readInt();
        netData.hasUpVote = netReader.readInt();
        // A new list is made on each parse, and a count of zero or less leaves it empty.
        netData.replyList = new ArrayList<>();
        int replyCount = netReader.readInt();
        for (int i = 0; i < replyCount; ++i) {
            // These inner-class items need the ProtocolData singleton as their enclosing instance.
            ProtocolData.CommentsReplyItem item = (ProtocolData.CommentsReplyItem) ProtocolData.getInstance().new CommentsReplyItem();
            netReader.recordBegin();
            item.userName = netReader.readString();
            item.content = netReader.readString();
            item.score = netReader.readInt();
            item.isClub = netReader.readInt();
            item.isUp = netReader.readInt();
            item.replyHref = netReader.readString();
            item.maxRows = netReader.readInt();
            item.isCommentDetail = netReader.readInt();
            item.hasUpVote = netReader.readInt();
            item.commentID = netReader.readInt64();
            item.imgType = netReader.readInt();
            item.toName = netReader.readString();
            netReader.recordEnd();
            // i equals the list size here, so this appends.
            netData.replyList.add(i, item);
        }
        // At this level commentID is a string, while each reply's commentID is a 64-bit int.
        netData.commentID = netReader.readString();
        netData.iD = netReader.readString();
        netData.imgType = netReader.readInt();
        netData.rightInfo = netReader.readString();
        netData.supportList = netReader.readString();
        netData.levelImgUrl = netReader.readString();
        netData.giftImgUrl = netReader.readString();
        netData.giftNum = netReader.readInt();
        netData.nType = netReader.readInt();
        netData.isVip = netReader.readInt();
        netData.chapterName = netReader.readString();
        netData.headFrameUrl = netReader.readString();
        netData.href = netReader.readString();
        netData.commentSource = netReader.readInt();
        netData.toUser = netReader.readInt64();
        netData.replyCommentId = netReader.readInt64();
        netData.commentDetailSupports = new ArrayList<>();
        int supportCount = netReader.readInt();
        for (int i = 0; i < supportCount; ++i) {
            ProtocolData.CommentDetailSupport item = (ProtocolData.CommentDetailSupport) ProtocolData.getInstance().new CommentDetailSupport();
            netReader.recordBegin();
            item.iD = netReader.readString();
            item.href = netReader.readString();
            item.recordCount = netReader.readInt();
            item.childList = new ArrayList<>();
            int childCount = netReader.readInt();
            for (int i2 = 0; i2 < childCount; ++i2) {
                ProtocolData.CommentDetailSupport_Child childModel = (ProtocolData.CommentDetailSupport_Child) ProtocolData.getInstance().new CommentDetailSupport_Child();
                netReader.recordBegin();
                childModel.title = netReader.readString();
                childModel.href = netReader.readString();
                childModel.isPrivate = netReader.readInt();
                childModel.headFrameUrl = netReader.readString();
                netReader.recordEnd();
                item.childList.add(i2, childModel);
            }
            // The support item's record closes only after all childCount children, each with its
            // own inner recordBegin and recordEnd pair, have been read.
            netReader.recordEnd();
            netData.commentDetailSupports.add(i, item);
        }
        // levelImgUrl may hold an <img> tag; keep only the quoted src value
        if (!TextUtils.isEmpty(netData.levelImgUrl) && netData.levelImgUrl.toLowerCase().contains("src=")) {
            // For example, with <img src="a.png"/> group 5 is the opening quote at index 9 and
            // group 6 is the closing quote at 15. That gives end(5)=10 and start(6)=15, so the
            // substring is a.png.
            Pattern pa = Pattern.compile("(\\s|\\S)*<(img|IMG)(\\s)+(src|SRS)=\\s*('|\")\\S*('|\")\\s*(/)?>(\\s|\\S)*");
            Matcher m = pa.matcher(netData.levelImgUrl);
            // The pattern has eight groups, so groupCount() > 6 holds whenever find() succeeds,
            // and that keeps m.end(5) and m.start(6) in range.
            if (m.find() && m.groupCount() > 6) {
                int srcStart = m.end(5);
                int srcEnd = m.start(6);
                // An empty src, as in src="", gives srcStart equal to srcEnd and leaves
                // levelImgUrl unchanged. The value is also kept as it is when find() fails.
                if (srcStart > -1 && srcEnd > -1 && srcStart < srcEnd) {
                    netData.levelImgUrl = netData.levelImgUrl.substring(srcStart, srcEnd);
                }
            }
        }
    }
}
