/*
 * Parses a log item whose last field is a counted list of highlights, read inline here rather than
 * through a nested parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.HighLight;
import com.tormelin.netprotocol.data.LogItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

import java.util.ArrayList;

public class LogItem_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object inOut) {
		parse(reader, (LogItem) inOut);
	}

	@Override
	public LogItem parse(NetReader reader) {
		LogItem o  = new LogItem();
		parse(reader, o);
		return o;
	}

	public void parse(NetReader reader, LogItem actual) {
		actual.id = reader.readInt64();
		actual.shopItemId = reader.readInt();
		actual.name = reader.readString();
		actual.remark = reader.readString();
		actual.imgUrl = reader.readString();
		actual.btnUrl = reader.readString();
		actual.btnText = reader.readString();
		actual.itemType = reader.readInt();
		actual.remarkHighLight = new ArrayList<HighLight>();
		// The count comes first: with zero or a negative count the loop never runs and the list
		// stays empty, and with 3 it reads three highlight strings.
		int size = reader.readInt();
		for (int i = 0,j = size; i < j; i++) {
			HighLight item = new HighLight();
			// Each highlight string is wrapped in its own pair of record begin and end calls on
			// the reader.
			reader.recordBegin();
			item.lIGHTS = reader.readString();
			reader.recordEnd();
			// Index i always equals the list's current size here, so this appends in read order.
			actual.remarkHighLight.add(i, item);
		}
	}
}
