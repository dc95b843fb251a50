/*
 * Decodes one Style103 book entry: an id, four strings, then a nested recommend record. That
 * record's parser reads its own fields from the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style103_Parser extends
		AbsProtocolParser<ProtocolData.PortalItem_Style103> {

	@Override
	public void parse(NetReader netReader, ProtocolData.PortalItem_Style103 protocolData) {
		protocolData.bookId = netReader.readInt64();
		protocolData.bookName = netReader.readString();
		protocolData.bookImg = netReader.readString();
		protocolData.bookHref = netReader.readString();
		protocolData.introduce = netReader.readString();
		// The nested record is read inline, so its fields follow introduce directly in the stream.
		// The cast gives the parsed result the type of the recommend field.
		protocolData.recommend = (ProtocolData.PortalItem_Style103_Recommend) ProtocolParserFactory.createParser(
				ProtocolData.PortalItem_Style103_Recommend.class).parse(
				netReader);
	}
}
