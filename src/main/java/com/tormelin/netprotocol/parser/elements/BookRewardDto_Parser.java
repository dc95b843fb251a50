/*
 * Reads a reward object: a list of user rewards from a factory array parser, then an action URL
 * string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BookRewardDto;
import com.tormelin.netprotocol.data.BookUserRewardDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookRewardDto_Parser extends AbsProtocolParser<BookRewardDto> {
	@Override
	public void parse(NetReader netReader, BookRewardDto object) {
		if(true) {
		// actionUrl can be read only after this array parser has consumed every reward entry.
		object.bookUserRewards = ( ProtocolParserFactory.createArrayParser(BookUserRewardDto.class) ).parse(netReader);
		object.actionUrl = netReader.readString();
		return;
		}
	}
}
