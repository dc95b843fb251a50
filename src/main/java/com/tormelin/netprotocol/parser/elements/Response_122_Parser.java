/*
 * Decodes a ProtocolData.Response_122 from two ints, recentBookStatus followed by myCommentStatus.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_122_Parser extends ResponseParser<ProtocolData.Response_122>{
	
	@Override
	public void parseResponse(NetReader netReader,ProtocolData.Response_122 responseObject) {
		// Both values are stored as raw ints, and this parser gives no meaning to them.
		responseObject.recentBookStatus = netReader.readInt();
		responseObject.myCommentStatus = netReader.readInt();
	}

}
