/*
 * Decodes a ProtocolData.Response_1202 from one string, then three ints, then one 64-bit value,
 * read in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_1202_Parser extends ResponseParser<ProtocolData.Response_1202> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1202 responseObject) {
		responseObject.defaultNdaction	= netReader.readString();
		responseObject.Type				= netReader.readInt();
		responseObject.OpenSeconds		= netReader.readInt();
		responseObject.linkType			= netReader.readInt();
		// uACTimeOutMilliseconds is read with readInt64, so it takes a wider slot than the three
		// ints before it; changing that read width would misalign anything that follows.
		responseObject.uACTimeOutMilliseconds	= netReader.readInt64();
	}

}
