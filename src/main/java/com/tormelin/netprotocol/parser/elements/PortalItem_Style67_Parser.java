/*
 * Decodes a style-67 portal item, whose only field is one integer. parse(reader) builds the
 * instance through the ProtocolData singleton, and the Object overload casts and delegates.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style67_Parser implements ProtocolParser{
	
	
	public PortalItem_Style67_Parser() {
	}
	
	public Object generateObject(){
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style67) obj);
	}
	
	public ProtocolData.PortalItem_Style67 parse(NetReader reader) {
		ProtocolData.PortalItem_Style67 data = ProtocolData.getInstance().new PortalItem_Style67();
		parse (reader, data);
		return data;
	}
		
		
	public void parse(NetReader reader,ProtocolData.PortalItem_Style67 data) {
		// Only one int is consumed here, so any bytes after it belong to whatever value the caller
		// reads next.
		data.lineType = reader.readInt();
		
		
	}
	
}
