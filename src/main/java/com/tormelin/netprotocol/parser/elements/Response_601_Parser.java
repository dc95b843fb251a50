/*
 * Reads a Response_601 as a boolean, a version string and a second boolean, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_601_Parser extends ResponseParser<ProtocolData.Response_601> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_601 entity) {
		// Each flag is true only when the value read equals 1.
		entity.isAppstore = (netReader.readBool() == 1 ? true : false);
		entity.ver = netReader.readString();
		entity.isHideGoogle = (netReader.readBool()==1?true:false);
	}

}
