/*
 * Decodes a ProtocolData.Response_1304 from a nested SignPushInfo record read by a factory parser,
 * followed by a flag and a push time string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_1304_Parser extends ResponseParser<ProtocolData.Response_1304> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1304 responseObject) {
		ProtocolData.SignPushInfo signPushInfo = (ProtocolData.SignPushInfo) ProtocolParserFactory.createParser(ProtocolData.SignPushInfo.class).parse(netReader);
		responseObject.signPushInfo = signPushInfo;

		// Only a readBool result of 1 sets signPushIsOpen; any other value leaves it false.
		responseObject.signPushIsOpen = netReader.readBool() == 1 ;
		// pushTime stays a string, and no time parsing is done here.
		responseObject.pushTime	= netReader.readString();
	}

}
