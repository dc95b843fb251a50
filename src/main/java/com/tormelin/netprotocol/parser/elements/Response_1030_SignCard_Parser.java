/*
 * Reads a sign card as a month-card flag followed by three strings: expiry, plus expiry and a
 * remark. The parse overload without an element instantiates the inner class on the instance
 * returned by ProtocolData.getInstance().
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1030_SignCard;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1030_SignCard_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_1030_SignCard)element);
	}
	
	public Response_1030_SignCard parse(NetReader reader)
	{
		Response_1030_SignCard element = ProtocolData.getInstance(). new Response_1030_SignCard();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1030_SignCard element)
	{
		// HasMonthCard is true only for a readBool value of exactly 1.
		element.HasMonthCard = reader.readBool()==1;
		element.ExpireDate = reader.readString();
		element.plusExpireDate = reader.readString();
		element.noMonthCardRemark = reader.readString();
	}

}
