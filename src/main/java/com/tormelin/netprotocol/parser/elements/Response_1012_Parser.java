/*
 * Reads a Response_1012 body: a PandaAdvInfo array, two more arrays requested with Void as their
 * element type, then a bool and an int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseSupperParser;

public class Response_1012_Parser extends ResponseSupperParser<ProtocolData.Response_1012> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_1012 rs) {
		rs.pandaAdvInfoList = ProtocolParserFactory.createArrayParser(ProtocolData.PandaAdvInfo.class).parse(reader);
		rs.pandaRootInfoList = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		rs.splashAdList = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
        // isAdFirst is true only for a raw 1, and the ad position id is read right after it.
        rs.isAdFirst = reader.readBool()==1;
        rs.splashAdListAdPositionId = reader.readInt();
	}

}
