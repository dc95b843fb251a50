/*
 * Reads read-page activity info as four strings: a light icon, a dark icon, the info text, and a
 * link.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ReadPageActivityInfo_Parser extends AbsProtocolParser<ProtocolData.ReadPageActivityInfo>{
	public void parse(NetReader reader, ProtocolData.ReadPageActivityInfo data) {
		data.iconWhite = reader.readString();		
		data.iconBlack = reader.readString();		
		data.info = reader.readString();		
		data.link = reader.readString();			
	}
}
