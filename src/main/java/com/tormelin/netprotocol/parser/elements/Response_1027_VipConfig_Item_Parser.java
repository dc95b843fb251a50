/*
 * Reads one VIP configuration item from a NetReader, filling its fields in a fixed order: an int,
 * five strings, then an int. The parse(NetReader) overload creates a new item and delegates to the
 * typed parse. The Object overload casts and delegates too, so callers that only see
 * ProtocolParser can fill an existing instance.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1027_VipConfig_Item;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1027_VipConfig_Item_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_1027_VipConfig_Item)element);
	}
	
	public Response_1027_VipConfig_Item parse(NetReader reader)
	{
		Response_1027_VipConfig_Item element = ProtocolData.getInstance(). new Response_1027_VipConfig_Item();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1027_VipConfig_Item element)
	{
		// Reads are sequential with no offsets, so this order must match the sender's layout;
		// moving one line shifts every later field.
		element.needMoney = reader.readInt();
		element.title = reader.readString();
		element.subTitle = reader.readString();
		element.tip = reader.readString();
		element.itemId = reader.readString();
		element.shopItem = reader.readString();
		element.showCorner = reader.readInt();
	}

}
