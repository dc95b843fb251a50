/*
 * Decodes a style-61 portal item as a title string, three arrays of child name/value entries, and
 * then an action string. All three columns come from one array parser that ProtocolParserFactory
 * returns, called three times in a row, so the reader must sit at the start of each array in turn.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolArrayParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style61_Parser implements ProtocolParser {

	public PortalItem_Style61_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style61) obj);
	}

	public ProtocolData.PortalItem_Style61 parse(NetReader reader) {
		ProtocolData.PortalItem_Style61 data = ProtocolData.getInstance().new PortalItem_Style61();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style61 data) {
		data.Title = reader.readString();
		// the same array parser reads all three columns
		ProtocolArrayParser<ProtocolData.PortalItem_Style61_Child> parser = ProtocolParserFactory
				.createArrayParser(ProtocolData.PortalItem_Style61_Child.class);

		// The three arrays sit back to back in the stream, so the order of these assignments
		// decides which column gets which data. The Action string is read only after all three
		// arrays have been consumed.
		data.SelectCol1 = parser.parse(reader);
		data.SelectCol2 = parser.parse(reader);

		data.SelectCol3 = parser.parse(reader);
		data.Action = reader.readString();

	}

}
