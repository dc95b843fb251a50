/*
 * Reads four strings into a battery compartment object: href, icon, text and sensorsData. The
 * order is the stream layout, so it must stay in step with what the sender writes.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BatteryCompartmentDto_Parser extends AbsProtocolParser<BatteryCompartmentDto> {
	@Override
	public void parse(NetReader netReader, BatteryCompartmentDto object) {
		if(true) {
		object.href = netReader.readString();
		object.icon = netReader.readString();
		object.text = netReader.readString();
		object.sensorsData = netReader.readString();
		return;
		}
	}
}
