/*
 * Holds the fields of one structured message and converts between them and the entry's raw msg
 * string, a <root>...</root> wrapper of child elements whose text is URL-encoded UTF-8. The
 * addOrUpdate*Tag helpers write a value into the raw string first, creating the wrapper when
 * needed, then mirror it into the entry's existing msgTrans. updateXmlMsgTransform reads the raw
 * string back with an XmlPullParser into a new MsgTransform stored on the entry. Plain-text
 * messages instead get a bare object of type 3 or 0, and their bare web addresses are wrapped in
 * anchor tags. An entry's msg and msgTrans are the shared state these steps read and write.
 */
package com.tormelin.zone.personal;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import app.data.AppUtils;

import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import app.text2.StringUtils;
import app.text2.UrlEncoder;

/**
 * 提取消息内容中的内容
 */
public class MsgTransform implements Serializable {

    public static final int MSG_TYPE_DETAIL_IMG = 1;
    public static final int MSG_TYPE_DETAIL_BOOK = 2;
    public static final int MSG_TYPE_100 = 100;
    public static final int MSG_TYPE_101 = 101;
    public static final int MSG_TYPE_102 = 102;
    public static final int MSG_TYPE_103 = 103;
    public static final int MSG_TYPE_104 = 104;
    public static final int MSG_TYPE_105 = 105;
    /**
     * messageType given to unstructured messages: 3 for replies and 0 for the rest; 3 is also the
     * type stored when parsing a structured message fails.
     */
    public static final int ORIGINAL_TYPE_REPLY = 3;
    public static final int ORIGINAL_TYPE = 0;

    public static final String TAG_VOTE_NOTE = "VoteNote";
    public static final String TAG_VOTE = "Vote";
    public static final String TAG_MESSAGE_TYPE = "MessageType";
    public static final String TAG_CONTENT = "Content";
    public static final String TAG_TITLE = "Title";
    /**
     * A message is treated as structured only when its trimmed text starts with TAG_ROOT_START,
     * and for parsing it must also end with TAG_ROOT_END.
     */
    public static final String TAG_ROOT_START = "<root>";
    public static final String TAG_ROOT_END = "</root>";

    public String title = null;
    public String bigPicture = null;
    public String replyLinkUrl = null;
    public String replyId = null;
    public String chatGuid = null;
    /**
     * JSON objects read from the EvaluateTags element; an empty list for a structured message
     * without that element, and null for plain-text messages.
     */
    public List<JSONObject> evaluateTags;

    /**
     * Stays -1 for a structured message that has no MessageType element.
     */
    public int messageType;
    /**
     * 用户的头像
     */
    public String picture;
    /**
     * 文案内容
     */
    public String content;
    /**
     * 点击去向链接
     */
    public String linkUrl;

    /**
     * 书籍的图片
     */
    public String bookPic;
    /**
     * 书籍的名称
     */
    public String bookName;
    /**
     * 作者名字
     */
    public String authorName;

    /**
     * 揪个投票
     */
    public int vote;
    /**
     * Decoded text of the VoteNote element.
     */
    public String voteNote;

    /**
     * 投个币评论
     */
    public int comment_tag;
    /**
     * Decoded text of the comment_str element; comment_tag holds the integer from comment_tag and
     * comment_content the decoded text of comment_content.
     */
    public String comment_str;
    public String comment_content;

    /**
     * Sets only the seven fields shared by every message; title, bigPicture, the reply, chat, tag,
     * vote and comment fields are assigned afterwards by updateXmlMsgTransform.
     */
    public MsgTransform(int messageType, String picture, String content, String linkUrl, String bookPic, String bookName, String authorName) {
        this.messageType = messageType;
        this.picture = picture;
        this.content = content;
        this.linkUrl = linkUrl;
        this.bookPic = bookPic;
        this.bookName = bookName;
        this.authorName = authorName;
    }

    /**
     * Each addOrUpdate*Tag helper changes the raw msg first, then copies the same value into
     * msgTrans only if one already exists; none creates a msgTrans, so a later
     * updateXmlMsgTransform is needed to build one.
     */
    public static void addOrUpdateContentTag(MessageMetaData.Entry item, String content) {
        MsgTransform.addOrUpdateTag(item, MsgTransform.TAG_CONTENT, content);
        if (item.msgTrans != null) {
            item.msgTrans.content = content;
        }
    }

    public static void addOrUpdateTitleTag(MessageMetaData.Entry item, String title) {
        MsgTransform.addOrUpdateTag(item, MsgTransform.TAG_TITLE, title);
        if (item.msgTrans != null) {
            item.msgTrans.title = title;
        }
    }

    public static void addOrUpdateVoteNoteTag(MessageMetaData.Entry item, String note) {
        MsgTransform.addOrUpdateTag(item, MsgTransform.TAG_VOTE_NOTE, note);
        if (item.msgTrans != null) {
            item.msgTrans.voteNote = note;
        }
    }

    public static void addOrUpdateVoteTag(MessageMetaData.Entry item, int count) {
        // The count is turned into text with toString before encoding, so 5 is stored as
        // "<Vote>5</Vote>".
        MsgTransform.addOrUpdateTag(item, MsgTransform.TAG_VOTE, count);
        if (item.msgTrans != null) {
            item.msgTrans.vote = count;
        }
    }

    public static void addOrUpdateMessageTypeTag(MessageMetaData.Entry item, int type) {
        MsgTransform.addOrUpdateTag(item, MsgTransform.TAG_MESSAGE_TYPE, type);
        if (item.msgTrans != null) {
            item.msgTrans.messageType = type;
        }
    }

    /**
     * Replaces the first element named tag inside the root wrapper, or adds one before the closing
     * root tag; e.g. with msg "<root><Vote>3</Vote></root>" and ("Vote", 5), start is 6, end is
     * 13, and msg becomes "<root><Vote>5</Vote></root>".
     */
    public static void addOrUpdateTag(MessageMetaData.Entry item, String tag, Object params) {
        // An empty msg, or one not starting with <root>, is first replaced by an empty
        // "<root></root>", so any plain text it held is dropped.
        MsgTransform.createRootTagIfNeeded(item);
        String msg = item.msg;
        if (!msg.trim().startsWith(MsgTransform.TAG_ROOT_START)) {
            return;
        }
        String value = null;
        try {
            // The value is URL-encoded so characters such as < or & cannot break the element
            // structure; updateXmlMsgTransform reverses this with decodeUrl.
            value = UrlEncoder.encodeWithCharset(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding fails, the message is left unchanged.
        if (value == null) {
            return;
        }
        String tagStart = "<" + tag + ">";
        String tagEnd = "</" + tag + ">";
        String xmlTagString = tagStart + value + tagEnd;
        int start = msg.indexOf(tagStart);
        if (start > -1) {
            // The closing tag is searched from the start of msg, so a replacement happens only
            // when the first closing tag lies after the first opening tag; otherwise a new element
            // is added.
            int end = msg.indexOf(tagEnd);
            if (end > start) {
                item.msg = msg.substring(0, start) + xmlTagString + msg.substring(end + tagEnd.length());
                return;
            }
        }
        // New elements go just before the first </root>; e.g. adding Title "Hi" to "<root></root>"
        // gives "<root><Title>Hi</Title></root>".
        int lastEnd = msg.indexOf(MsgTransform.TAG_ROOT_END);
        item.msg = msg.substring(0, lastEnd) + xmlTagString + msg.substring(lastEnd);
    }

    public static void createRootTagIfNeeded(MessageMetaData.Entry item) {
        // Trims before the check, so leading whitespace before <root> still counts as structured.
        if (StringUtils.isEmpty(item.msg) || !item.msg.trim().startsWith(MsgTransform.TAG_ROOT_START)) {
            item.msg = MsgTransform.TAG_ROOT_START + MsgTransform.TAG_ROOT_END;
        }
    }

    /**
     * Builds the same encoded element text as addOrUpdateTag without touching any entry; e.g.
     * ("Vote", 5) gives "<Vote>5</Vote>".
     */
    public static final String getFullTagString(String tag, Object params) {
        String value = null;
        try {
            value = UrlEncoder.encodeWithCharset(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String tagStart = "<" + tag + ">";
        String tagEnd = "</" + tag + ">";
        String xmlTagString = tagStart + value + tagEnd;
        return xmlTagString;
    }

    public static void updateXmlMsgTranform(List<MessageMetaData.Entry> items) {
        if (items == null) {
            return;
        }
        // One pull parser serves every entry in the list; setInput in updateXmlMsgTransform resets
        // it for each message, and a null list is ignored.
        XmlPullParser parser = Xml.newPullParser();
        for (MessageMetaData.Entry entry : items) {
            updateXmlMsgTransform(parser, entry);
        }
    }

    public static void updateXmlMsgTransform(XmlPullParser parser, MessageMetaData.Entry entry) {
        boolean isFormatContent = false;
        // Parses only when the trimmed text both starts with <root> and ends with </root>;
        // everything else is handled as plain text.
        if (!TextUtils.isEmpty(entry.msg) && entry.msg.trim().startsWith(TAG_ROOT_START) && entry.msg.trim().endsWith(TAG_ROOT_END)) {
            isFormatContent = true;
        }
        if (!isFormatContent) {
            // Plain text gets type 3 for replies and 0 otherwise, with every other field null.
            entry.msgTrans = new MsgTransform(entry.isReply ? MsgTransform.ORIGINAL_TYPE_REPLY : MsgTransform.ORIGINAL_TYPE, null, null, null, null, null, null);
        } else {
            try {
                {
                    StringBufferInputStream inputStream = new StringBufferInputStream(entry.msg);
                    parser.setInput(inputStream, "UTF-8");
                    String title, picture, bigPicture, content, linkUrl, chatGuid, replyLinkUrl, replyId, bookPic, bookName, authorName, voteNote, comment_str, comment_content;
                    // Defaults for absent elements: strings stay null, messageType is -1, vote and
                    // comment_tag are 0, and the tag list is empty.
                    title = picture = bigPicture = content = linkUrl = chatGuid = replyLinkUrl = replyId = bookPic = bookName = authorName = voteNote = comment_str = comment_content = null;
                    int messageType = -1;
                    int vote = 0;
                    int comment_tag = 0;
                    List<JSONObject> tagsList = new ArrayList<JSONObject>();
                    // Walks every event up to END_DOCUMENT but acts only on start tags, so element
                    // order does not matter; a repeated element overwrites the earlier value,
                    // except EvaluateTags, whose objects are appended.
                    for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        int tagKey = -1;
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                // Names are compared case-sensitively; an unknown tag keeps tagKey
                                // -1, and its text is passed over by later loop steps.
                                String tag = parser.getName();
                                //##标题
                                if (tag.equals("Title")) {
                                    tagKey = 0;
                                }
                                //##图片
                                else if (tag.equals("Picture")) {
                                    tagKey = 1;
                                }
                                //##大图片
                                else if (tag.equals("BigPicture")) {
                                    tagKey = 2;
                                }
                                //##文本内容
                                else if (tag.equals("Content")) {
                                    tagKey = 3;
                                }
                                //##链接地址
                                else if (tag.equals("LinkUrl")) {
                                    tagKey = 4;
                                }
                                //##聊天的guid
                                else if (tag.equals("ChatGuid")) {
                                    tagKey = 5;
                                } else if (tag.equals("ReplyLinkUrl")) {
                                    tagKey = 6;
                                } else if (tag.equals("ReplyId")) {
                                    tagKey = 7;
                                } else if (tag.equals("MessageType")) {
                                    tagKey = 8;
                                } else if (tag.equals("BookPic")) {
                                    tagKey = 9;
                                } else if (tag.equals("EvaluateTags")) {
                                    tagKey = 10;
                                } else if (tag.equals("BookName")) {
                                    tagKey = 11;
                                } else if (tag.equals("AuthorName")) {
                                    tagKey = 12;
                                } else if (tag.equals("Vote")) {
                                    tagKey = 13;
                                } else if (tag.equals("VoteNote")) {
                                    tagKey = 14;
                                } else if (tag.equals("comment_tag")) {
                                    tagKey = 15;
                                } else if (tag.equals("comment_str")) {
                                    tagKey = 16;
                                } else if (tag.equals("comment_content")) {
                                    tagKey = 17;
                                }
                                switch (tagKey) {
                                    case 0:
                                        // next() moves onto the element's text; for an empty
                                        // element such as <Title></Title> it lands on the end tag,
                                        // getText() returns null, and the field becomes "" rather
                                        // than null.
                                        parser.next();
                                        String newTitle = parser.getText();
                                        title = (newTitle == null ? "" : AppUtils.decodeUrl(newTitle));
                                        break;
                                    case 1:
                                        parser.next();
                                        String newPicture = parser.getText();
                                        picture = (newPicture == null ? "" : AppUtils.decodeUrl(newPicture));
                                        break;
                                    case 2:
                                        parser.next();
                                        String newBigPicture = parser.getText();
                                        bigPicture = (newBigPicture == null ? "" : AppUtils.decodeUrl(newBigPicture));
                                        break;
                                    case 3:
                                        parser.next();
                                        String newContent = parser.getText();
                                        content = (newContent == null ? "" : AppUtils.decodeUrl(newContent));
                                        break;
                                    case 4:
                                        parser.next();
                                        String newLinkUrl = parser.getText();
                                        linkUrl = (newLinkUrl == null ? "" : AppUtils.decodeUrl(newLinkUrl));
                                        break;
                                    case 5:
                                        parser.next();
                                        String newChatGuid = parser.getText();
                                        chatGuid = (newChatGuid == null ? "" : AppUtils.decodeUrl(newChatGuid));
                                        break;
                                    case 6:
                                        parser.next();
                                        String newReplyLinkUrl = parser.getText();
                                        replyLinkUrl = (newReplyLinkUrl == null ? "" : AppUtils.decodeUrl(newReplyLinkUrl));
                                        break;
                                    case 7:
                                        parser.next();
                                        String newReplyId = parser.getText();
                                        replyId = (newReplyId == null ? "" : AppUtils.decodeUrl(newReplyId));
                                        break;
                                    case 8:
                                        parser.next();
                                        String newMessageType = parser.getText();
                                        // The type text is decoded twice, by decodeUrl and
                                        // Uri.decode, before parseInt; an empty or non-numeric
                                        // value throws NumberFormatException, which the outer
                                        // catch turns into a bare type-3 object for the whole
                                        // message.
                                        messageType = Integer.parseInt(Uri.decode((newMessageType == null ? "" : AppUtils.decodeUrl(newMessageType))));
                                        break;
                                    case 9:
                                        parser.next();
                                        String newbookPic = parser.getText();
                                        bookPic = (newbookPic == null ? "" : AppUtils.decodeUrl(newbookPic));
                                        break;
                                    case 10:
                                        parser.next();
                                        String newtags = parser.getText();
                                        newtags = (newtags == null ? "" : AppUtils.decodeUrl(newtags));
                                        // The decoded text must be a JSON array of objects; an
                                        // empty value adds nothing, while a malformed array or a
                                        // non-object element throws JSONException into the outer
                                        // catch.
                                        JSONArray tagsJson = StringUtils.isEmpty(newtags) ? null : new JSONArray(newtags);
                                        if (tagsJson != null) {
                                            for (int i = 0; i < tagsJson.length(); ++i) {
                                                tagsList.add(tagsJson.getJSONObject(i));
                                            }
                                        }
                                        break;
                                    case 11:
                                        parser.next();
                                        String newbookName = parser.getText();
                                        bookName = (newbookName == null ? "" : AppUtils.decodeUrl(newbookName));
                                        break;
                                    case 12:
                                        parser.next();
                                        String newauthorName = parser.getText();
                                        authorName = (newauthorName == null ? "" : AppUtils.decodeUrl(newauthorName));
                                        break;
                                    case 13:
                                        parser.next();
                                        String newvoteCont = parser.getText();
                                        try {
                                            // Read without URL decoding; a null, empty or
                                            // non-numeric value is swallowed, and vote keeps its
                                            // earlier value, 0 unless a previous Vote element set
                                            // it.
                                            vote = Integer.valueOf(newvoteCont);
                                        } catch (Throwable e) {
                                        }
                                        break;
                                    case 14:
                                        parser.next();
                                        String newvoteNote = parser.getText();
                                        voteNote = (newvoteNote == null ? "" : AppUtils.decodeUrl(newvoteNote));
                                        break;
                                    case 15:
                                        parser.next();
                                        String comment_strNow = parser.getText();
                                        try {
                                            // Parsed like Vote, but a failure prints its stack
                                            // trace and comment_tag keeps its earlier value.
                                            comment_tag = Integer.valueOf(comment_strNow);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 16:
                                        parser.next();
                                        String comment_strNew = parser.getText();
                                        comment_str = (comment_strNew == null ? "" : AppUtils.decodeUrl(comment_strNew));
                                        break;
                                    case 17:
                                        parser.next();
                                        String comment_contentNew = parser.getText();
                                        comment_content = (comment_contentNew == null ? "" : AppUtils.decodeUrl(comment_contentNew));
                                        break;
                                    default:
                                        break;
                                }
                            // START_TAG falls through to here, which only ends the switch.
                            default:
                                break;
                        }
                    }
                    {
                        // Built only after the whole document has been read, so every field
                        // reflects the last value seen for its element.
                        MsgTransform data = new MsgTransform(messageType, picture, content, linkUrl, bookPic, bookName, authorName);
                        entry.msgTrans = data;
                        data.title = title;
                        data.bigPicture = bigPicture;
                        data.replyLinkUrl = replyLinkUrl;
                        data.replyId = replyId;
                        data.chatGuid = chatGuid;
                        data.evaluateTags = tagsList;
                        data.vote = vote;
                        data.voteNote = voteNote;
                        data.comment_tag = comment_tag;
                        data.comment_str = comment_str;
                        data.comment_content = comment_content;
                    }
                }
            } catch (Exception e) {
                // Any parse, number or JSON error drops every field read so far and stores a bare
                // object typed ORIGINAL_TYPE_REPLY, whether or not the entry is a reply.
                e.printStackTrace();
                // 模拟了一条
                entry.msgTrans = new MsgTransform(MsgTransform.ORIGINAL_TYPE_REPLY, null, null, null, null, null, null);
            }
        }
        String tMsg = entry.msg;
        // Link wrapping applies only to plain-text messages; structured messages keep their raw
        // text.
        if (!isFormatContent && tMsg != null) {
            // Messages that already hold an anchor to an http, https or www address, or an
            // ndaction: link, are left alone so existing markup is not wrapped again.
            if (!tMsg.contains("<a href='http://") && !tMsg.contains("<a href=\"http://") && !tMsg.contains("<a href='https://") && !tMsg.contains("<a href=\"https://") && !tMsg.contains("<a href='www.") && !tMsg.contains("<a href=\"www.") && !tMsg.contains("ndaction:")) {
                // 把纯文本中的网址转成超链接
                Pattern blogregx = Pattern.compile("(http://|https://|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
                Matcher matcher = blogregx.matcher(tMsg);
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    String linkUrl = matcher.group();
                    // Each match is wrapped once, in place, as the matcher walks the text.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(FormatUtils.format("<a href='%s'>%s</a>", linkUrl, linkUrl)));
                }
                // Copies the text after the last match; with no match at all the message comes out
                // unchanged.
                matcher.appendTail(sb);
                tMsg = sb.toString();
                // The linked text replaces the raw message, so later reads of entry.msg see the
                // anchor tags.
                entry.msg = tMsg;
            }
        }
    }

}
