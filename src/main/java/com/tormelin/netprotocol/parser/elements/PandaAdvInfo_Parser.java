/*
 * Fills a PandaAdvInfo from a NetReader field by field; times and tracking values arrive as
 * strings, duration, isFllScreen and showTimes as ints, and id as a 64-bit value, so the read
 * order here fixes the expected layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.PandaAdvInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PandaAdvInfo_Parser extends AbsProtocolParser<PandaAdvInfo> {
	
	@Override
	public void parse(NetReader netReader, PandaAdvInfo responseObj) {
		responseObj.imgSrc = netReader.readString();
		responseObj.beginTime = netReader.readString();
		responseObj.endTime = netReader.readString();
		responseObj.duration = netReader.readInt();
		responseObj.href = netReader.readString();
		responseObj.id = netReader.readInt64();
		responseObj.isFllScreen=netReader.readInt();
		responseObj.gdsId=netReader.readString();
		responseObj.showTimes = netReader.readInt();
		responseObj.trackPosition = netReader.readString();
		responseObj.sensorsData = netReader.readString();
	}

}
