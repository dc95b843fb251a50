/*
 * Reads a Response_10112 body in stream order: a free-message string, coin and gift-money ints, a
 * MulityWMLInfo array of batch-buy types, status, user group, a tracking string, and one
 * DiscountCardInfoDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_10112_Parser extends ResponseParser<ProtocolData.Response_10112> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_10112 rs) {
		rs.freeMessage = reader.readString();
		rs.userCoins = reader.readInt();
		rs.giftMoney = reader.readInt();
		rs.batchBuyTypeList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(reader);
		rs.status = reader.readInt();
		rs.userGroup = reader.readInt();
		rs.trackPosition = reader.readString();
		// The discount card is a single object read last, right after the tracking string.
		rs.discountCardInfo = ProtocolParserFactory.createParser(DiscountCardInfoDto.class).parse(reader);
	}

}
