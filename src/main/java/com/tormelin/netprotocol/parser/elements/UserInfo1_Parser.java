/*
 * Fills a ProtocolData.UserInfo1 with head image, nick, subtitle, expiry text and frame URL
 * strings, then a VIP-button flag, the button title and its action string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
* 用户基本信息1
**/
public class UserInfo1_Parser extends AbsProtocolParser<ProtocolData.UserInfo1> {
	@Override
	public void parse(NetReader reader, ProtocolData.UserInfo1 object) {
		object.headImg = reader.readString();
		object.nick = reader.readString();
		object.subTitle = reader.readString();
		object.expireTimeStr = reader.readString();
		object.headFrameUrl = reader.readString();
        // Only a read value of exactly 1 shows the VIP button.
        object.isShowVipBtn = reader.readBool() == 1;
        object.btnTitle = reader.readString();
        object.showVipNdaction = reader.readString();
	}
}
