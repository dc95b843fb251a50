/*
 * Decodes a style-7 portal item from nine fields in a fixed order: an int, five strings, two ints
 * and a final string. The style-9 parser reads an array of this type as its controlList, so this
 * layout also shapes that nested array.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style7_Parser implements ProtocolParser {

	public PortalItem_Style7_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style7) obj);
	}

	public ProtocolData.PortalItem_Style7 parse(NetReader reader) {
		ProtocolData.PortalItem_Style7 data = ProtocolData.getInstance().new PortalItem_Style7();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style7 data) {
		// Fields are read strictly in stream order. Swapping an int read with a string read would
		// misalign every field after it.
		data.mockType = reader.readInt();
		data.caption = reader.readString();
		data.img = reader.readString();
		data.href = reader.readString();
		data.iD = reader.readString();
		data.resID = reader.readString();
		data.checkFlag = reader.readInt();
		data.showType = reader.readInt();
		data.maskImg = reader.readString();

	}

}
