/*
 * Decodes one child entry of a style-9 portal item as twenty-four strings and ints in a fixed
 * order. The leading fields mirror the parent style-9 parser, but the child has no nested lists or
 * trailing gift, VIP and chapter fields, and it ends with toName right after rightInfo. Instances
 * are created directly with new rather than through the ProtocolData singleton.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style9_Child_Parser implements ProtocolParser {

	public PortalItem_Style9_Child_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style9_Child) obj);
	}

	public ProtocolData.PortalItem_Style9_Child parse(NetReader reader) {
		ProtocolData.PortalItem_Style9_Child data = new ProtocolData.PortalItem_Style9_Child();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style9_Child data) {
		data.img = reader.readString();
		data.bookHref = reader.readString();
		data.userName = reader.readString();
		data.userNameHref = reader.readString();
		data.subTitle = reader.readString();
		data.commentTitle = reader.readString();
		data.content = reader.readString();
		data.statInfo = reader.readString();
		// score is read as an int, while upCount and msgCount after it are strings. Each read type
		// must match the stream, or every later field misaligns.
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
		data.commentID = reader.readString();
		data.iD = reader.readString();
		data.imgType = reader.readInt();

		data.rightInfo = reader.readString();

		data.toName = reader.readString();

	}

}
