package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses the 3703 recharge answer of the local pay screen: its charge items, the first-charge offer's seconds
 * left, whether third-party pay shows, and the pay source.
 */
public class Response_3703_Parser extends ResponseParser<ProtocolData.Response_3703> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3703 response) {
		response.items = ProtocolParserFactory.createArrayParser(ChargeItem_3703.class).parse(reader);
		response.remainingTime = reader.readInt64();
		response.isShowThirdPayment = reader.readBool() == 1;
		response.paySource = reader.readString();
	}
}
