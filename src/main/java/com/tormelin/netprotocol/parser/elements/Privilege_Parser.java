package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Privilege;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * Parses one privilege of the VIP member page (40071): its icon, title and subtitle.
 */
public class Privilege_Parser implements ProtocolParser {

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object element) {
		parse(reader, (Privilege) element);
	}

	public Privilege parse(NetReader reader) {
		Privilege element = ProtocolData.getInstance().new Privilege();
		parse(reader, element);
		return element;
	}

	public void parse(NetReader reader, Privilege element) {
		element.icon = reader.readString();
		element.title = reader.readString();
		element.subTitle = reader.readString();
	}
}
