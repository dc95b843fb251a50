/*
 * Decodes the Style60 entry: four strings for image, name, introduction and action link. Like the
 * Style4 parser, it implements ProtocolParser directly and routes the untyped and no-object calls
 * to the typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class PortalItem_Style60_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader netReader, Object object) {
		// A wrong argument type fails at this cast, before any value is read from the reader.
		parse(netReader, (ProtocolData.PortalItem_Style60) object);
	}

	@Override
	public ProtocolData.PortalItem_Style60 parse(NetReader netReader) {
		// PortalItem_Style60 is an inner class, so it needs an enclosing ProtocolData instance,
		// and the result of getInstance serves as that outer instance.
		ProtocolData.PortalItem_Style60 protocolData = ProtocolData
														.getInstance()
														.new PortalItem_Style60();
		parse(netReader, protocolData);
		return protocolData;
	}

	public void parse(NetReader netReader, ProtocolData.PortalItem_Style60 protocolData) {
		protocolData.ImgSrc = netReader.readString();
		protocolData.BookName = netReader.readString();
		protocolData.Introduction = netReader.readString();
		protocolData.ActionUrl = netReader.readString();
	}

}
