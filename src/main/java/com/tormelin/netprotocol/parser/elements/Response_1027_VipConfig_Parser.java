/*
 * Reads a VIP configuration response body: rule title and content, a purchase flag, an expiry
 * string, then a list of items. The list is decoded by the array parser that ProtocolParserFactory
 * supplies for the item class. As in the item parser, parse(NetReader) allocates, the Object
 * overload casts, and both end in the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1027_VipConfig;
import com.tormelin.netprotocol.ProtocolData.Response_1027_VipConfig_Item;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1027_VipConfig_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_1027_VipConfig)element);
	}
	
	public Response_1027_VipConfig parse(NetReader reader)
	{
		Response_1027_VipConfig element = ProtocolData.getInstance(). new Response_1027_VipConfig();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1027_VipConfig element)
	{
		element.ruleTitle = reader.readString();
		element.ruleContent = reader.readString();
		// isBuyVip is true only when readBool returns exactly 1; any other value yields false.
		element.isBuyVip = reader.readBool()==1;
		element.expireDate = reader.readString();
		element.items = ProtocolParserFactory.createArrayParser(Response_1027_VipConfig_Item.class).parse(reader);
	}

}
