package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses 3516: the address points-mall items are sent to (address, name, phone).
 */
public class Response_3516_Parser extends ResponseParser<ProtocolData.Response_3516> {

	@Override
	public void turn(ProtocolData.Response_3516 response) {}

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3516 response) {
		response.sendAddress = reader.readString();
		response.sendName = reader.readString();
		response.sendPhone = reader.readString();
	}
}
