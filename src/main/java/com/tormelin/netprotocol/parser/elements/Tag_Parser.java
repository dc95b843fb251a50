/*
 * Fills a ProtocolData.Tag by reading three strings from the reader in a fixed order. That order
 * is the wire layout, so reordering the reads would put values into the wrong fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 标签信息
 *
 */
public class Tag_Parser extends AbsProtocolParser<ProtocolData.Tag> 
{
	@Override
	public void parse(NetReader reader, ProtocolData.Tag object) {
		object.icon = reader.readString();
		object.blackIcon = reader.readString();
		object.name = reader.readString();
	}

}
