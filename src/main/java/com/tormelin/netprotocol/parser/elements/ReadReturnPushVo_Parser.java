/*
 * Reads a read-return push config as two ints: the page-up counts for sending and for returning.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ReadReturnPushVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ReadReturnPushVo_Parser extends AbsProtocolParser<ReadReturnPushVo>{
	public void parse(NetReader reader, ReadReturnPushVo data) {
		data.sendPageUpNum = reader.readInt();		
		data.returnPageUpNum = reader.readInt();			
	}
}
