/*
 * Reads a Response_6660 as a 64-bit book id, four strings and a trailing author flag, in fixed
 * order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_6660_Parser extends ResponseParser<ProtocolData.Response_6660>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_6660 entity)
	{
		entity.bookId = netReader.readInt64();
		entity.bookName = netReader.readString();
		entity.bookCover = netReader.readString();
		// Both counts arrive as strings and are stored without conversion.
		entity.fansCount = netReader.readString();
		entity.commentCount = netReader.readString();
		// Only 1 marks the author flag true.
		entity.isAuthor = (netReader.readBool() == 1 ? true : false);
	}
}
