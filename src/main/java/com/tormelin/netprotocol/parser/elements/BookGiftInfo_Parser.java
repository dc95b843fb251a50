/*
 * Reads a gift entry, mixing ints, strings and flags, and turns the two flags into booleans. The
 * one-argument parse creates a new inner-class instance and fills it with the two-argument parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class BookGiftInfo_Parser implements ProtocolParser<ProtocolData.BookGiftInfo> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookGiftInfo object) {
		if(true) {
		object.id = netReader.readInt();
		object.name = netReader.readString();
		object.imgSrc = netReader.readString();
		object.coin = netReader.readInt();
		object.desc = netReader.readString();
		object.discount = netReader.readInt();
		object.leftCount = netReader.readInt();
		// Only a readBool value of exactly 1 gives true; 0 or any other value gives false.
		object.noTicket = netReader.readBool() == 1;
		object.isHot = netReader.readBool() == 1;
		object.msg = netReader.readString();
		object.bigImgSrc = netReader.readString();
		return;
		}
	}

	@Override
	public ProtocolData.BookGiftInfo parse(NetReader netReader) {
		// Created through the ProtocolData instance because BookGiftInfo is constructed as an
		// inner class.
		ProtocolData.BookGiftInfo object = ProtocolData.getInstance().new BookGiftInfo();
		this.parse(netReader, object);
		return object;
	}
}
