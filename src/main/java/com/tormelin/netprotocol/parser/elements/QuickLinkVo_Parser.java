/*
 * Reads a quick link as five strings in a fixed order: a light icon, a dark icon, the text, the
 * link, and a tracking string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class QuickLinkVo_Parser extends AbsProtocolParser<ProtocolData.QuickLinkVo>{
	public void parse(NetReader reader, ProtocolData.QuickLinkVo data) {
		data.icon = reader.readString();		
		data.darkIcon = reader.readString();		
		data.text = reader.readString();		
		data.href = reader.readString();		
		data.sensorsData = reader.readString();			
	}
}
