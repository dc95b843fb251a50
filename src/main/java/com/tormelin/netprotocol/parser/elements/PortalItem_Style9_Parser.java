/*
 * Decodes a style-9 portal item. It starts with the same leading fields as its child entry,
 * followed by a nested array of child entries and then identity fields. After those come a second
 * nested array of style-7 items and a tail of image, gift, VIP, chapter and frame fields. Both
 * arrays are read through array parsers from ProtocolParserFactory, and each array is consumed
 * completely before the next scalar read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style9_Parser implements ProtocolParser {

	public PortalItem_Style9_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style9) obj);
	}

	public ProtocolData.PortalItem_Style9 parse(NetReader reader) {
		ProtocolData.PortalItem_Style9 data = new ProtocolData.PortalItem_Style9();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style9 data) {
		data.img = reader.readString();
		data.bookHref = reader.readString();
		data.userName = reader.readString();
		data.userNameHref = reader.readString();
		data.subTitle = reader.readString();
		data.commentTitle = reader.readString();
		data.content = reader.readString();
		data.statInfo = reader.readString();
		data.score = reader.readInt();
		data.upCount = reader.readString();
		data.msgCount = reader.readString();
		data.rewardCoin = reader.readString();
		data.isClub = reader.readInt();
		data.isUp = reader.readInt();
		data.href = reader.readString();
		data.replyHref = reader.readString();
		data.maxRows = reader.readInt();
		data.isCommentDetail = reader.readInt();
		data.hasUpVote = reader.readInt();
		// The child list sits between hasUpVote and commentID, so child entries are decoded in the
		// middle of the record. The child parser must consume exactly its own fields for commentID
		// to be read from the right place.
		data.childList = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style9_Child.class).parse(reader);
		data.commentID = reader.readString();
		data.iD = reader.readString();
		data.imgType = reader.readInt();

		data.rightInfo = reader.readString();

		data.supportList = reader.readString();

		// controlList is an array of style-7 items, read after the supportList string and before
		// the level image URL.
		data.controlList = ProtocolParserFactory.createArrayParser(ProtocolData.PortalItem_Style7.class).parse(reader);

		/*
		 * 等级图
		 */
		data.levelImgUrl = reader.readString();

		/*
		 * 礼物图
		 */
		data.giftImgUrl = reader.readString();

		/*
		 * 礼物数量
		 */
		data.giftNum = reader.readInt();

		// nType and isVip are plain ints read back to back, between giftNum and chapterName.
		data.nType = reader.readInt();

		data.isVip = reader.readInt();

		/**
		 * 实际评论的章节名
		 */
		data.chapterName = reader.readString();

		/**
		 * 头像框
		 */
		data.headFrameUrl = reader.readString();

		/** 回复目标的名称 */
		data.toName = reader.readString();
	}

}
