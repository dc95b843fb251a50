/*
 * Decodes the 1030 response by handing each part to a sub-parser in stream order: a sign card, a
 * VIP card, a charge item list and a rule list. The final paySource string is read directly.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_1030;
import com.tormelin.netprotocol.ProtocolData.Response_1030_ChargeItem;
import com.tormelin.netprotocol.ProtocolData.Response_1030_Rule;
import com.tormelin.netprotocol.ProtocolData.Response_1030_SignCard;
import com.tormelin.netprotocol.ProtocolData.Response_1030_VipCard;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_1030_Parser extends ResponseParser<Response_1030>{

	@Override
	public void parseResponse(NetReader reader,Response_1030 element)
	{
		// The casts require ProtocolParserFactory to return a parser that yields exactly that type
		// for each class; otherwise a ClassCastException is thrown here.
		element.SignCard = (Response_1030_SignCard)ProtocolParserFactory.createParser(Response_1030_SignCard.class).parse(reader);
		element.VipCard = (Response_1030_VipCard)ProtocolParserFactory.createParser(Response_1030_VipCard.class).parse(reader);
		element.ChargeItems = ProtocolParserFactory.createArrayParser(Response_1030_ChargeItem.class).parse(reader);
		element.Rules = ProtocolParserFactory.createArrayParser(Response_1030_Rule.class).parse(reader);
		element.paySource = reader.readString();
	}
}
