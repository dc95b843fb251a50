/*
 * Reads nick and headImg strings, an int money amount and a welcomeSpeech string, in that order,
 * into a user reward object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookUserRewardDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BookUserRewardDto_Parser extends AbsProtocolParser<BookUserRewardDto> {
	@Override
	public void parse(NetReader netReader, BookUserRewardDto object) {
		if(true) {
		object.nick = netReader.readString();
		object.headImg = netReader.readString();
		object.money = netReader.readInt();
		object.welcomeSpeech = netReader.readString();
		return;
		}
	}
}
