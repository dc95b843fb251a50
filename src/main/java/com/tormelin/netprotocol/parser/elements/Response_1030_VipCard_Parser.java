/*
 * Reads a VIP card as a purchase flag followed by an expiry string; the untyped and allocating
 * parse overloads both lead into the typed one.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1030_VipCard;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1030_VipCard_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_1030_VipCard)element);
	}
	
	public Response_1030_VipCard parse(NetReader reader)
	{
		// An enclosing ProtocolData instance is needed because Response_1030_VipCard is an inner
		// class.
		Response_1030_VipCard element = ProtocolData.getInstance(). new Response_1030_VipCard();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1030_VipCard element)
	{
		// Any readBool result other than 1 leaves IsBuyVip false.
		element.IsBuyVip = reader.readBool()==1;
		element.ExpireDate = reader.readString();
	}

}
