/*
 * Reads a message record of fifteen fields in fixed order, mixing 64-bit IDs with strings and
 * integers; the message, sender and receiver IDs all use the 64-bit read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class MsgInfo_Parser extends AbsProtocolParser<MsgInfo> {
	@Override
	public void parse(NetReader reader, MsgInfo actual) {
		actual.msgid = reader.readInt64();
		actual.uid = reader.readInt64();
		actual.nick = reader.readString();
		actual.head = reader.readString();
		actual.touid = reader.readInt64();
		actual.msg = reader.readString();
		// The first timestamp is read as a string and the later ts2 as a 64-bit integer, so
		// swapping the two reads would misalign the stream.
		actual.ts = reader.readString();
		actual.type = reader.readInt();
		actual.act = reader.readString();
		actual.ts2 = reader.readInt64();
		actual.source = reader.readInt();
		actual.isvip = reader.readInt();
		actual.headFrameUrl = reader.readString();
		actual.trackPosition = reader.readString();
		actual.sensorsData = reader.readString();
	}
}
