/*
 * Reads one ProtocolData.Response_1204_CardInfo record as seven strings in fixed order;
 * Response_1204_Parser requests this type's parser for its cardInfo field. The Object-typed parse
 * casts and forwards, and parse(reader) allocates a fresh record and fills it through the same
 * typed overload, so all three entry points share one read sequence.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Response_1204_CardInfo_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object responseObject) {
		// Passing any other type fails the cast with a ClassCastException.
		parse(reader, (ProtocolData.Response_1204_CardInfo)responseObject);
	}

	@Override
	public ProtocolData.Response_1204_CardInfo parse(NetReader reader){
		ProtocolData.Response_1204_CardInfo obj = new ProtocolData.Response_1204_CardInfo();
		parse(reader, obj);
		return obj;
	}

	public void parse(NetReader netReader, ProtocolData.Response_1204_CardInfo responseObject) {
		// expireTime arrives as a string rather than a number, and no conversion is done here.
		responseObject.title		= netReader.readString();
		responseObject.subTitle		= netReader.readString();
		responseObject.btnName		= netReader.readString();
		responseObject.ndAction	= netReader.readString();
		responseObject.expireTime	= netReader.readString();
		responseObject.iconUrl		= netReader.readString();
		responseObject.blackIconUrl	= netReader.readString();

	}

}
