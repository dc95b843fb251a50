/*
 * Decodes a ProtocolData.Response_12021 whose whole payload is one string, stored in link.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_12021_Parser extends ResponseParser<ProtocolData.Response_12021>{

	/**
	 * The base ResponseParser calls this with the object to fill, and this method reads nothing
	 * beyond that single string.
	 */
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_12021 responseObject) {
		responseObject.link	= netReader.readString();
	}

}
