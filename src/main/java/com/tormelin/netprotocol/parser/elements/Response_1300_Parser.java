/*
 * Decodes a ProtocolData.Response_1300 as four strings: a resource URL with its MD5 string, then a
 * picture URL with its MD5 string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_1300_Parser extends ResponseParser<ProtocolData.Response_1300> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1300 response_1300) {
		// Each MD5 read comes straight after the URL it pairs with, matching the wire order.
		response_1300.resourceUrl = netReader.readString();
		response_1300.fileMD5 = netReader.readString();
		response_1300.picResourceUrl = netReader.readString();
		response_1300.picFileMD5 = netReader.readString();
	}

}
