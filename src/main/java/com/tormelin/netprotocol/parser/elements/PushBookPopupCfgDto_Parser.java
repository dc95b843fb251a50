/*
 * Reads a push-book popup config as three int counters followed by one 64-bit value for
 * unreadSeconds.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class PushBookPopupCfgDto_Parser extends AbsProtocolParser<ProtocolData.PushBookPopupCfgDto>{
	public void parse(NetReader reader, ProtocolData.PushBookPopupCfgDto cfg) {
		cfg.firstPopTimes = reader.readInt();		
		cfg.intervalTimes = reader.readInt();		
		cfg.maxPopTimes = reader.readInt();		
		// Only unreadSeconds uses readInt64, so it takes a wider read than the three counters
		// before it.
		cfg.unreadSeconds = reader.readInt64();			
	}
}
