package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_40013;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses the monthly-ticket panel (TicketActivity): the user's tickets, the book's counts and the vote options.
 */
public class Response_40013_Parser extends ResponseParser<Response_40013> {

	@Override
	public void parseResponse(NetReader reader, Response_40013 element) {
		element.superMsg = reader.readString();
		element.ticket = reader.readInt();
		element.ticketHelpUrl = reader.readString();
		element.uImg = reader.readString();
		element.nickName = reader.readString();
		element.bookName = reader.readString();
		element.authorName = reader.readString();
		element.ticketMonth = reader.readString();
		element.ticketDay = reader.readString();
		element.caughtup = reader.readString();
		element.ticketCfgs = ProtocolParserFactory.createArrayParser(Integer.class).parse(reader);
		element.nextTicketCoin = reader.readInt();
	}
}
