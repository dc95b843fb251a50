/*
 * Serializable single comment with sender, time, content, score, support and reply counts, and its
 * replies.
 */
package com.tormelin.netprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailCommentInfoDto implements Serializable{
	public long commentId;
	public String href;
	public String chapterName;
	public String headUrl;
	public String headFrameUrl;
	public String senderName;
	public String senderNameHref;
	public String sendTime;
	public String content;
	public int score;
	public int supportNum;
	public int commentNum;
	public boolean hasSupport;
	public String supportList;
    public int isParagraph;

	/**
	 * CommentReplyItem is Serializable too, so the reply list does not stop this comment from
	 * being serialized.
	 */
	public ArrayList<CommentReplyItem> replyList;
	public ArrayList<String> iconList;
}
