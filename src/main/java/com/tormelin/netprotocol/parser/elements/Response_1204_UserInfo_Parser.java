/*
 * Reads one ProtocolData.Response_1204_UserInfo record, which is the first thing
 * Response_1204_Parser decodes. As in the other 1204 element parsers, the untyped ProtocolParser
 * methods cast or allocate and then call the typed parse, which holds the field order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Response_1204_UserInfo_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object responseObject) {
		parse(reader, (ProtocolData.Response_1204_UserInfo)responseObject);
	}

	@Override
	public ProtocolData.Response_1204_UserInfo parse(NetReader reader){
		ProtocolData.Response_1204_UserInfo obj = new ProtocolData.Response_1204_UserInfo();
		parse(reader, obj);
		return obj;
	}
	
	public void parse(NetReader netReader, ProtocolData.Response_1204_UserInfo responseObject) {
		responseObject.headImg	= netReader.readString();
		responseObject.headFrameUrl    = netReader.readString();
		responseObject.nick		= netReader.readString();
		// vipLv, coinsNum and freeCoinsNum are ints while weekReadTime is 64-bit; each read must
		// keep its width, or the trailing fields shift.
		responseObject.vipLv	= netReader.readInt();
		responseObject.expImg	= netReader.readString();
		responseObject.weekReadTime	= netReader.readInt64();
		responseObject.coinsNum		= netReader.readInt();
		responseObject.freeCoinsNum	= netReader.readInt();
		responseObject.tip		= netReader.readString();
		// Both flags treat only a readBool value of 1 as true; 0 or any other value gives false.
		responseObject.isShowEmailBound = netReader.readBool() == 1;
		responseObject.isShowPhoneBound = netReader.readBool() == 1;
	}

}
