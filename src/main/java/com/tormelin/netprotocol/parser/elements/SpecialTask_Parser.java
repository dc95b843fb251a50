/*
 * Reads a special task record: a required seconds count and a status as integers, a title and a
 * link as strings, then a total seconds count.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.SpecialTask;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SpecialTask_Parser extends AbsProtocolParser<SpecialTask> {

	@Override
	public void parse(NetReader reader, SpecialTask element) {
		element.needSeconds = reader.readInt();
		element.specialTaskStatus = reader.readInt();
		element.title = reader.readString();
		element.link = reader.readString();
		element.totalSeconds = reader.readInt();
	}

}
