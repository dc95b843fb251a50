/*
 * Reads a Response3726 body in exactly this stream order: two arrays read with the factory's
 * Response3726AllItemVo array parser, an MD5 string, an integer flag, then an Integer array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response3726AllItemVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response3726_Parser extends
		ResponseParser<ProtocolData.Response3726> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response3726 rs) {
		// Charge items come before subscription items on the wire, so swapping these two lines
		// would give each list the other's data.
		rs.chargeItems = ProtocolParserFactory.createArrayParser(Response3726AllItemVo.class).parse(reader);
		rs.subscriptionItems = ProtocolParserFactory.createArrayParser(Response3726AllItemVo.class).parse(reader);
		rs.dataMd5 = reader.readString();
		rs.isShowLocalizedCurrency = reader.readInt();
		rs.blackItems = ProtocolParserFactory.createArrayParser(Integer.class).parse(reader);
	}

}
