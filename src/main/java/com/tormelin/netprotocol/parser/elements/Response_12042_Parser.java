/*
 * Decodes a ProtocolData.Response_12042 whose whole body is a list of ProtocolData.KeyValue
 * entries.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_12042_Parser extends ResponseParser<ProtocolData.Response_12042> {

	@Override
	public void parseResponse(NetReader netReader,
			ProtocolData.Response_12042 responseObject) {
		// The factory supplies an array parser keyed on ProtocolData.KeyValue, and its parse
		// result is stored directly in datas.
		responseObject.datas = ProtocolParserFactory.createArrayParser(ProtocolData.KeyValue.class).parse(netReader);
	}

}
