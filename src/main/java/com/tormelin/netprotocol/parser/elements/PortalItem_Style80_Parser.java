/*
 * Decodes a style-80 portal item as four strings (id, title, image, link) followed by an array of
 * advertise units. The array is read last, through an array parser from ProtocolParserFactory, and
 * it consumes the rest of the item.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolArrayParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style80_Parser implements ProtocolParser{
	
	
	public PortalItem_Style80_Parser() {
	}
	
	public Object generateObject(){
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style80) obj);
	}
	
	public ProtocolData.PortalItem_Style80 parse(NetReader reader) {
		ProtocolData.PortalItem_Style80 data = ProtocolData.getInstance().new PortalItem_Style80();
		parse (reader, data);
		return data;
	}
		
		
	public void parse(NetReader reader,ProtocolData.PortalItem_Style80 data) {
		data.id = reader.readString();
		data.title = reader.readString();
		data.img = reader.readString();
		data.href = reader.readString();
		// A new array parser is obtained on every call. It must read adInfos only after the href
		// string, because that is where the array starts.
		ProtocolArrayParser<ProtocolData.AdvertiseUnit> parser = ProtocolParserFactory.createArrayParser(ProtocolData.AdvertiseUnit.class);
		data.adInfos = parser.parse(reader);
		
		
	}
	
}
