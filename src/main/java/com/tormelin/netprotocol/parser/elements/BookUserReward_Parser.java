/*
 * Reads one user reward entry, with an isVip flag turned into a boolean. The one-argument parse
 * builds a new inner-class instance through ProtocolData and delegates filling to the two-argument
 * parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class BookUserReward_Parser implements ProtocolParser<ProtocolData.BookUserReward> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookUserReward object) {
		if(true) {
		object.nick = netReader.readString();
		object.headImg = netReader.readString();
		object.money = netReader.readInt();
		object.rewardTime = netReader.readString();
		object.headFrame = netReader.readString();
		// isVip is true only when readBool returns exactly 1.
		object.isVip = netReader.readBool() == 1;
		object.welcomeSpeech = netReader.readString();
		return;
		}
	}

	@Override
	public ProtocolData.BookUserReward parse(NetReader netReader) {
		// BookUserReward is an inner class, so it is created through the ProtocolData instance.
		ProtocolData.BookUserReward object = ProtocolData.getInstance().new BookUserReward();
		this.parse(netReader, object);
		return object;
	}
}
