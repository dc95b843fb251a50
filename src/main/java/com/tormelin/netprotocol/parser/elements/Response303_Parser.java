/*
 * Fills a Response303 body with five strings, a type int and a source string, each read in stream
 * order with no nested objects.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response303_Parser extends ResponseParser<ProtocolData.Response303> {
	@Override
	public void parseResponse(NetReader src, ProtocolData.Response303 response) {
		response.title = src.readString();
		response.subTitle = src.readString();
		response.image = src.readString();
		response.buttonText = src.readString();
		response.url = src.readString();
		// type is the only int in this body and is read between url and source.
		response.type = src.readInt();
		response.source = src.readString();
	}
}
