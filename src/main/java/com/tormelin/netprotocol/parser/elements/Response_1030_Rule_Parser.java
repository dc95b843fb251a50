/*
 * Reads a rule as two consecutive strings, title then content. parse(NetReader) creates the rule
 * through ProtocolData and fills it, and the Object overload casts so generic callers can fill an
 * existing instance.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1030_Rule;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1030_Rule_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		// Passing anything other than a Response_1030_Rule throws ClassCastException here.
		parse(reader,(Response_1030_Rule)element);
	}
	
	public Response_1030_Rule parse(NetReader reader)
	{
		Response_1030_Rule element = ProtocolData.getInstance(). new Response_1030_Rule();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1030_Rule element)
	{
		element.Title = reader.readString();
		element.Content = reader.readString();
	}

}
