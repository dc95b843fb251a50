/*
 * Reads three strings in order into a speed description entry: a description, an action string,
 * then a detailed description.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SpeedDescriptionInfo_Parser extends AbsProtocolParser<ProtocolData.SpeedDescriptionInfo> {

	@Override
	public void parse(NetReader reader, ProtocolData.SpeedDescriptionInfo element) {
		element.description = reader.readString();
		element.ndAction = reader.readString();
		element.speedDetailedDescription = reader.readString();
	}

}
