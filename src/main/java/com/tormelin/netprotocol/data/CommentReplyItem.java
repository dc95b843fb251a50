/*
 * Serializable reply to a comment: sender name, recipient name, text and link.
 */
package com.tormelin.netprotocol.data;

import java.io.Serializable;

public class CommentReplyItem implements Serializable {
	public String senderName;
	public String toName;
	public String content;
	public String replyHref;
}
