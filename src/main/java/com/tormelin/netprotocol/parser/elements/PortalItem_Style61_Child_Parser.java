/*
 * Reads one child entry of a style-61 portal item from a NetReader as two strings: the name, then
 * the value. parse(reader) creates the instance through the ProtocolData singleton and fills it.
 * The Object overload casts before delegating, so passing any other type throws
 * ClassCastException.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style61_Child_Parser implements ProtocolParser{
	
	
	public PortalItem_Style61_Child_Parser() {
	}
	
	public Object generateObject(){
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style61_Child) obj);
	}
	
	public ProtocolData.PortalItem_Style61_Child parse(NetReader reader) {
		ProtocolData.PortalItem_Style61_Child data = ProtocolData.getInstance().new PortalItem_Style61_Child();
		parse (reader, data);
		return data;
	}
		
		
	public void parse(NetReader reader,ProtocolData.PortalItem_Style61_Child data) {
		data.Name = reader.readString();
		data.Value = reader.readString();
		
		
	}
	
}
