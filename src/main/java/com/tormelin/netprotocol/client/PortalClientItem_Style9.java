/*
 * Client-side copy of a Style9 comment item that precomputes display text. The copying constructor
 * fills each listed field from the server item and then calls turn. turn renders the content with
 * a reply prefix from CommentContentResolver and converts the other HTML fields to styled text,
 * adding smileys to the content and user name. It then extracts image URLs and ids from subTitle
 * into str_img and imageHasid_.
 */
package com.tormelin.netprotocol.client;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.nd.android.util.xmlparser.exception.XmlFormatErrorException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xmlparser.XmlElement;
import xmlparser.XmlParser;

public class PortalClientItem_Style9 extends ProtocolData.PortalItem_Style9 implements Turnable {
    public CharSequence statInfo_;
    public CharSequence content_;
    public CharSequence rightInfo_;
    public CharSequence userName_;
    public CharSequence commentTitle_;
    public CharSequence supportList_;
    public String[] str_img;
    public String[] imageHasid_;
    public String levelImgUrl_;

    /**
     * Matches a whole img tag with a quoted src; the full match is kept and each tag is later
     * parsed as XML rather than read from the capture group.
     */
    private static Pattern imgTagPattern = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");

    public PortalClientItem_Style9() {
    }

    @Override
    public void turn() {
        DrawablePulloverFactory.createDrawablePullover();
        // The empty user name leaves only the reply phrase, the target name and a colon colored
        // ahead of the content.
        SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(CommentContentResolver.turn(content, "", toName)));

        content_ = Smileyhelper.getInstance().parseSpannable(sp);
        commentTitle_ = Html.fromHtml(commentTitle);
        userName_ = Smileyhelper.getInstance().parseSpannable(new SpannableStringBuilder(Html.fromHtml(userName)));
        rightInfo_ = Html.fromHtml(rightInfo);
        supportList_ = Html.fromHtml(supportList);
        statInfo_ = Html.fromHtml(statInfo);


        handleOnSubTitleImage();
    }

    /**
     * Fills str_img with the image URLs found in subTitle and imageHasid_ with each image's id (""
     * when absent); both arrays stay null when subTitle is empty, "&nbsp;", or only the level
     * image.
     */
    private void handleOnSubTitleImage() {
        // The cleaned level-image URL is needed first, because the emptiness test below removes
        // the exact tag built from it.
        levelImgUrl_ = processImageUrl(levelImgUrl);

        // The level-image tag is removed only for this test; when other images exist it still
        // matches the pattern below and is listed in str_img.
        boolean isNUll = TextUtils.isEmpty(subTitle.replace("<img src='" + levelImgUrl_ + "'/>",""));
        if (isNUll || subTitle.equals("&nbsp;")) {
            return;
        }
        Matcher matcher = imgTagPattern.matcher(subTitle);
        List<String> imgs = new ArrayList<>();
        while (matcher.find()) {
            //添加找到的img标签
            imgs.add(matcher.group());
        }
        int size = imgs.size();
        str_img = new String[size];
        imgs.toArray(str_img);
        imageHasid_ = new String[size];
        // If a tag fails to parse, its slot in str_img keeps the raw tag text and its imageHasid_
        // slot stays null.
        for (int i = 0; i < size; ++i) {
            try {
                XmlElement xmlImg = XmlParser.parse(str_img[i]);
                String src = xmlImg.getAttribute("src");//解析src字段
                str_img[i] = processImageUrl(src);
                String id = xmlImg.getAttributeOrDefault("id", "");
                if (id == null) id = "";
                imageHasid_[i] = id;
            } catch (XmlFormatErrorException e) {
                e.printStackTrace();
            }
        }
    }

    public String processImageUrl(String src) {
        // Strips the exact text "<img src='" and "'/>" and trims: "<img src='a.png'/>" gives
        // "a.png", and a bare URL passes through unchanged.
        return src.replace("<img src='", "").replace("'/>", "").replace("id='\\w+'", "").trim();
    }

    public PortalClientItem_Style9(ProtocolData.PortalItem_Style9 baseItem) {
        this.img = baseItem.img;
        this.bookHref = baseItem.bookHref;
        this.userName = baseItem.userName;
        this.userNameHref = baseItem.userNameHref;
        this.subTitle = baseItem.subTitle;

        this.commentTitle = baseItem.commentTitle;
        this.content = baseItem.content;
        this.statInfo = baseItem.statInfo;
        this.score = baseItem.score;
        this.upCount = baseItem.upCount;

        this.msgCount = baseItem.msgCount;
        this.rewardCoin = baseItem.rewardCoin;
        this.isClub = baseItem.isClub;
        this.isUp = baseItem.isUp;
        this.href = baseItem.href;

        this.replyHref = baseItem.replyHref;
        this.maxRows = baseItem.maxRows;
        this.isCommentDetail = baseItem.isCommentDetail;
        this.hasUpVote = baseItem.hasUpVote;
        this.childList = baseItem.childList;
        this.commentID = baseItem.commentID;
        this.iD = baseItem.iD;
        this.imgType = baseItem.imgType;
        this.rightInfo = baseItem.rightInfo;
        this.supportList = baseItem.supportList;
        this.controlList = baseItem.controlList;
        this.levelImgUrl = baseItem.levelImgUrl;
        this.giftImgUrl = baseItem.giftImgUrl;
        this.giftNum = baseItem.giftNum;
        this.nType = baseItem.nType;
        this.isVip = baseItem.isVip;
        this.chapterName = baseItem.chapterName;
        this.headFrameUrl = baseItem.headFrameUrl;
        this.toName = baseItem.toName;

        // turn runs last so it sees every copied field, including content, toName, levelImgUrl and
        // subTitle.
        turn();
    }
}
